package b.b;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the Umeng SDK's renamed JSON array (b.b.a_2): hands the work on to org.json's
 * JSONArray. b() is the length, a(int) the element (an object element comes back as a c).
 */
public class a_2 {
	private final JSONArray array;

	a_2(JSONArray array) {
		this.array = array;
	}

	public int b() {
		return array.length();
	}

	public Object a(int index) throws b_2 {
		try {
			return c.wrap(array.get(index));
		} catch (JSONException e) {
			throw new b_2(e.getMessage());
		}
	}
}
