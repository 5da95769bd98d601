package com.baidu.push.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.obmenix.browser.config.AppConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the Baidu push SDK's update check: asks the update endpoint of the app's server
 * (AppConfig.serverUrl + "/update", see stubs/server) whether a version newer than the app's
 * versionCode exists, and tells the user: a notification opening appUrl, or a toast when there is
 * none and showLatestToast is set.
 */
public class PushUpdate {
	private static final String TAG = "PushUpdate";
	private static final String CHANNEL_ID = "update";

	public static void update(final Context context, final int iconRes, final boolean showLatestToast) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					final int versionCode = context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionCode;
					final JSONObject answer = check(versionCode);
					handler.post(new Runnable() {
						public void run() {
							if (answer.optInt("versionCode") > versionCode) {
								notifyUpdate(context, iconRes, answer.optString("updateInfo"),
										answer.optString("appUrl"));
							} else if (showLatestToast) {
								Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (Exception e) {
					Log.w(TAG, "update check failed", e);
				}
			}
		}.start();
	}

	private static JSONObject check(int versionCode) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.serverUrl + "/update")
				.openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(("versionCode=" + versionCode + "&deviceType="
					+ URLEncoder.encode(AppConfig.deviceType, "UTF-8")).getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}

	private static void notifyUpdate(Context context, int iconRes, String updateInfo, String appUrl) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setSmallIcon(iconRes).setContentTitle("发现新版本").setContentText(updateInfo)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_IMMUTABLE));
		nm.notify(iconRes, builder.build());
	}
}
