package com.umeng.socialize.a.b;

/**
 * Stand-in for the Umeng social SDK's key constants (com.umeng.socialize.a.b.b_2): the JSON keys
 * of a comment's text (s), location (t) and signature (x).
 */
public class b_2 {
	public static final String s = "content";
	public static final String t = "location";
	public static final String x = "signature";
}
