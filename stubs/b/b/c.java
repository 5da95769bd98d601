package b.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for the Umeng SDK's renamed JSON object (b.b.c): hands the work on to org.json's
 * JSONObject. Objects and arrays read from it come back as c and a_2.
 */
public class c {
	private final JSONObject json;

	public c() {
		json = new JSONObject();
	}

	/** Parses JSON text, as a response's body arrives. */
	public c(String text) throws b_2 {
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			throw new b_2(e.getMessage());
		}
	}

	c(JSONObject json) {
		this.json = json;
	}

	/** Puts the value under the name; a null value removes the name. */
	public c put(String name, Object value) throws b_2 {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			throw new b_2(e.getMessage());
		}
		return this;
	}

	public Object get(String name) throws b_2 {
		try {
			return wrap(json.get(name));
		} catch (JSONException e) {
			throw new b_2(e.getMessage());
		}
	}

	/** The value under the name as text, "" when missing. */
	public String optString(String name) {
		return json.optString(name);
	}

	public Iterator<String> keys() {
		return json.keys();
	}

	public a_2 getJSONArray(String name) throws b_2 {
		try {
			return new a_2(json.getJSONArray(name));
		} catch (JSONException e) {
			throw new b_2(e.getMessage());
		}
	}

	static Object wrap(Object value) {
		if (value instanceof JSONObject) {
			return new c((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			return new a_2((JSONArray) value);
		}
		return value;
	}

	public String toString() {
		return json.toString();
	}
}
