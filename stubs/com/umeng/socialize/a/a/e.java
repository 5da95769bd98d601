package com.umeng.socialize.a.a;

import org.json.JSONObject;

/**
 * Stand-in for the Umeng social SDK's response base (com.umeng.socialize.a.a.e): holds the
 * response's JSON in l, which the subclass parses in a().
 */
public abstract class e {
	/** The log tag. */
	public static final String k = e.class.getName();

	public JSONObject l;

	public e(JSONObject json) {
		this.l = json;
	}

	/** Parses l into the response's fields. */
	public abstract void a();
}
