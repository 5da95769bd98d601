package b.b;

/**
 * Stand-in for the Umeng SDK's renamed JSON exception (b.b.b_2): thrown by the stand-ins c and a_2
 * where org.json throws its JSONException.
 */
public class b_2 extends Exception {

	public b_2(String message) {
		super(message);
	}
}
