/*
 * Turns the result of a background check into a notification on the service's thread. Message 0
 * announces a new build and opens MainActivity with the build details as extras. Message 1 shows
 * the push message and opens PushActivity. Message 2 does nothing. Every message, including 2,
 * ends by stopping the service.
 */
package com.obmenix.browser.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.obmenix.browser.activity.MainActivity;
import com.obmenix.browser.activity.PushActivity;
import com.yinsiliulanqi.R;

final class BackServiceHandler extends Handler {
	final BackService service;

	BackServiceHandler(BackService service) {
		super();
		this.service = service;
	}

	public final void handleMessage(Message msg) {
		Notification notification;
		SharedPreferences settings;
		SharedPreferences.Editor editor;
		Intent intent;
		switch (msg.what) {
		case 0:
			// The update notice uses id 1 and the push notice uses id 2. A new notice of one kind
			// replaces the earlier one of that kind but never the other kind.
			notification = new Notification(R.drawable.icon, "亲，APC浏览器出新版啦", System.currentTimeMillis());
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			intent = new Intent(service, MainActivity.class);
			intent.putExtra("newVer", service.versionInfo.getVersionCode());
			intent.putExtra("forceUpdate", service.versionInfo.getForceUpdate());
			intent.putExtra("updateInfo", service.versionInfo.getUpdateInfo());
			intent.putExtra("appUrl", service.versionInfo.getAppUrl());
			// With request code 0 and FLAG_UPDATE_CURRENT, a pending intent that is still waiting
			// takes these new extras; FLAG_ONE_SHOT lets it fire only once.
			notification.setLatestEventInfo(service, "亲,APC浏览器出新版啦", "还在犹豫什么，赶快点我升级！",
					PendingIntent.getActivity(service, 0, intent,
							PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));
			((NotificationManager) service
					.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1,
					notification);
			break;
		case 1:
			notification = new Notification(R.drawable.icon,
					service.versionInfo.getPushTitle(), System.currentTimeMillis());
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			intent = new Intent(service, PushActivity.class);
			intent.putExtra("push_type", service.versionInfo.getPushType());
			intent.putExtra("title", service.versionInfo.getPushTitle());
			intent.putExtra("content", service.versionInfo.getPushContent());
			intent.putExtra("push_url", service.versionInfo.getPushUrl());
			PendingIntent contentIntent = PendingIntent
					.getActivity(service, 0, intent,
							PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(service,
					service.versionInfo.getPushTitle(), service.versionInfo.getPushContent(),
					contentIntent);
			((NotificationManager) service
					.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2,
					notification);
			// The push version is saved and copied into service.pushVersion after the notice is
			// shown. The next check only notifies when the server's push version is greater, so
			// the same message is not shown again.
			settings = service.getSharedPreferences("apcPre", Context.MODE_PRIVATE);
			editor = settings.edit();
			editor.putInt("pushVer", service.versionInfo.getPushVersion());
			editor.commit();
			service.pushVersion = service.versionInfo.getPushVersion();
			break;
		case 2:
			break;
		}
		service.stopSelf();
	}

}
