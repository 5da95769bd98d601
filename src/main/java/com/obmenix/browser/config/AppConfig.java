/*
 * Process-wide mutable statics with no synchronisation. Each field keeps its declared default
 * (density 1, an empty channel, zero sizes and flags) until application code assigns it, so
 * anything read before then sees those defaults.
 */
package com.obmenix.browser.config;

import android.app.Service;

/**
 * App-wide settings, filled by MainApplication from the device and the "apcPre" preferences.
 */
public final class AppConfig {
	public static float density = 1.0F;
	public static int screenWidth;
	public static int screenHeight;
	public static int sdkVersion;

	public static boolean nightMode;
	/** Saved screen brightness, 0 follows the system. */
	public static int brightnessLevel;
	/** Skin 0..5: blue, red, green, xg, black, orange. */
	public static int skinType;
	public static boolean screenOrientationFixed;

	/**
	 * Null until assigned, unlike deviceType and channel, which start non-null.
	 */
	public static String deviceId;
	public static String deviceType = "android";
	public static String versionName;
	public static int versionCode;
	/** The UMENG_CHANNEL meta-data; empty until read. */
	public static String channel = "";

	/** The running BackService, which publishes itself here. */
	public static Service backService;

	/** The app's server: update and push check, feedback, pages and files. */
	public static String serverUrl = "http://127.0.0.1:8080";
}
