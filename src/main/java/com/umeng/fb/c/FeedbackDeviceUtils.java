/*
 * Builds identifiers and a device description for feedback reports. Both ID builders end with the
 * current time in milliseconds and a four-digit random number. buildDeviceInfo collects values
 * from the device build and from b_2 into one JSONObject, under keys such as device_model,
 * os_version and package.
 */
package com.umeng.fb.c;

import android.content.Context;
import android.os.Build;

import com.umeng.common.b_2;

import org.json.JSONObject;

public class FeedbackDeviceUtils {
	private static final String TAG = FeedbackDeviceUtils.class.getName();

	public static String createReportId() {
		StringBuilder sb = new StringBuilder();
		sb.append("RP");
		long systime = System.currentTimeMillis();
		sb.append(String.valueOf(systime));
		// Math.random() is in [0, 1), so the cast gives 1000 to 9999 and the suffix always has
		// four digits; with time 12345 and random 0.5 the result is RP123455500.
		sb.append(String.valueOf((int) (1000 + Math.random() * 9000)));
		return sb.toString();
	}

	public static String createFeedbackId(Context context) {
		StringBuilder sb = new StringBuilder();
		long systime = System.currentTimeMillis();
		// The two context values go inside brackets, joined by an underscore, ahead of the same
		// time-plus-random suffix that createReportId uses.
		sb.append("FB[");
		sb.append(b_2.q(context));
		sb.append("_");
		sb.append(b_2.h(context));
		sb.append("]");
		sb.append(String.valueOf(systime));
		sb.append(String.valueOf((int) (1000 + Math.random() * 9000)));
		return sb.toString();
	}

	/**
	 * 获取设备信息，包括包名
	 */
	public static JSONObject buildDeviceInfo(Context context) {

		JSONObject device_info = new JSONObject();

		// One try covers every put, so the first exception stops the filling. The object is still
		// returned, holding only the keys added before the failure, and the caller never sees the
		// exception.
		try {
			device_info.put("device_id", b_2.g(context));
			device_info.put("idmd5", b_2.h(context));
			device_info.put("device_model", Build.MODEL);
			device_info.put("appkey", b_2.q(context));
			device_info.put("channel", b_2.u(context));
			device_info.put("app_version", b_2.e(context));
			device_info.put("version_code", b_2.d(context));
			device_info.put("sdk_type", "Android");
			device_info.put("sdk_version", "4.3.1.20130620");
			device_info.put("os", "Android");
			device_info.put("os_version", Build.VERSION.RELEASE);

			// b_2.p and b_2.k are each called twice, once for each index of the array they return.
			device_info.put("country", b_2.p(context)[0]);
			device_info.put("language", b_2.p(context)[1]);

			device_info.put("timezone", b_2.o(context));
			device_info.put("resolution", b_2.s(context));

			device_info.put("access", b_2.k(context)[0]);
			device_info.put("access_subtype", b_2.k(context)[1]);

			device_info.put("carrier", b_2.i(context));

			device_info.put("cpu", b_2.a());

			String package_name = b_2.v(context);
			device_info.put("package", package_name);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return device_info;
	}

}
