package lib.json;

/**
 * Stand-in for the lib.json library's error: thrown by JsonMap where org.json throws its
 * JSONException.
 */
public class JsonError extends Exception {

	public JsonError(String message) {
		super(message);
	}
}
