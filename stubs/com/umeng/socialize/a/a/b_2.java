package com.umeng.socialize.a.a;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.media.UMediaObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's request base (com.umeng.socialize.a.a.b): a request gives
 * its path (a()) and its parameter map carrying the JSON body built from its inputs (a(Map)).
 * Nothing is sent to Umeng: the SDK's transport, which would use the response class, entity,
 * request type and method given to the constructor, is not rebuilt.
 */
public abstract class b_2 {
	/** The key of the parameter map under which the JSON body travels. */
	public static final String JSON_KEY = "json";
	/** The key of the parameter map under which a comment's media travels. */
	public static final String MEDIA_KEY = "media";

	protected Context e;

	/** The log tag: the request's class name. */
	protected String b_4;

	public b_2(Context context, String url, Class responseClass, SocializeEntity entity,
			int requestType, b$b method) {
		this.e = context;
		this.b_4 = getClass().getSimpleName();
	}

	/** The request's path. */
	protected abstract String a();

	/** The parameter map, from the given common parameters and the request's own. */
	protected abstract Map a(Map params);

	/** Puts each pair of the map into the JSON, which it returns. */
	protected JSONObject a(JSONObject json, Map params) {
		Iterator it = params.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			try {
				json.put(String.valueOf(entry.getKey()), entry.getValue());
			} catch (JSONException ex) {
				Log.w(b_4, ex.toString());
			}
		}
		return json;
	}

	/** The parameter map that carries the JSON text, logged under the tag. */
	protected Map a(String tag, String json) {
		Log.d(tag, json);
		Map map = new HashMap();
		map.put(JSON_KEY, json);
		return map;
	}

	/** Adds the media to the parameter map. */
	protected void a(UMediaObject media, Map map) {
		map.put(MEDIA_KEY, media);
	}
}
