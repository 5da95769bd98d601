package com.umeng.socialize.common;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's utilities: the appkey a request's path carries.
 */
public class SocializeUtils {

	/** The manifest's UMENG_APPKEY meta-data. */
	public static String getAppkey(Context context) {
		return com.umeng.common.b_2.q(context);
	}
}
