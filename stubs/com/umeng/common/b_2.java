package com.umeng.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the Umeng common SDK's device helper (com.umeng.common.b_2), which the feedback
 * SDK's FeedbackDeviceUtils reads: each value is read from the Android APIs.
 */
public class b_2 {

	/** The appkey: the manifest's UMENG_APPKEY meta-data. */
	public static String q(Context context) {
		return metaData(context, "UMENG_APPKEY");
	}

	/** The MD5 of the device id g, in lower-case hex; null when there is no device id. */
	public static String h(Context context) {
		String id = g(context);
		if (id == null)
			return null;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

	/** The device id: Settings.Secure.ANDROID_ID, which needs no permission. */
	public static String g(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The version name. */
	public static String e(Context context) throws PackageManager.NameNotFoundException {
		return packageInfo(context).versionName;
	}

	/** The version code, as text. */
	public static String d(Context context) throws PackageManager.NameNotFoundException {
		return String.valueOf(packageInfo(context).versionCode);
	}

	/** The channel: the manifest's UMENG_CHANNEL meta-data. */
	public static String u(Context context) {
		return metaData(context, "UMENG_CHANNEL");
	}

	/** {country, language} of the configured locale. */
	public static String[] p(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		return new String[] { locale.getCountry(), locale.getLanguage() };
	}

	/** The time zone's offset from GMT in hours. */
	public static int o(Context context) {
		return TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
	}

	/** The screen resolution, "WxH" in pixels. */
	public static String s(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/** {access type, subtype} of the active network, "Unknown" for both without one. */
	public static String[] k(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return new String[] { "Unknown", "Unknown" };
		}
		return new String[] { info.getTypeName(), info.getSubtypeName() };
	}

	/** The carrier: the network operator's name. */
	public static String i(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkOperatorName();
	}

	/** The cpu: the device's preferred ABI. */
	public static String a() {
		return Build.SUPPORTED_ABIS[0];
	}

	/** The package name. */
	public static String v(Context context) {
		return context.getPackageName();
	}

	private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	private static String metaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
