package lib.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the lib.json library's JSON object (ApcWebView reads the selection's bounds with
 * it): hands the work on to org.json's JSONObject.
 */
public class JsonMap {
	private final JSONObject json;

	public JsonMap(String text) throws JsonError {
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			throw new JsonError(e.getMessage());
		}
	}

	public int getInt(String name) throws JsonError {
		try {
			return json.getInt(name);
		} catch (JSONException e) {
			throw new JsonError(e.getMessage());
		}
	}
}
