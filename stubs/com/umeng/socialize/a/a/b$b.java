package com.umeng.socialize.a.a;

/**
 * Stand-in for the Umeng social SDK's request method (com.umeng.socialize.a.a.b$b), which a
 * request names to its base b_2.
 */
public enum b$b {
	GET, POST
}
