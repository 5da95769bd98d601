package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK. Analytics are not rebuilt: events are dropped here.
 */
public class MobclickAgent {

	public static void onEvent(Context context, String eventId, Map map) {
	}
}
