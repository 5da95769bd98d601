package com.umeng.socialize.common;

/**
 * Stand-in for the Umeng social SDK's constants: UID, the signed-in user's id. Sign-in is not
 * rebuilt, so it stays null (and is left out of a request's JSON) until set.
 */
public class SocializeConstants {
	public static String UID;
}
