/*
 * Moves the update check's background work onto MoreActivity's dialogs, switching on the message
 * code; any other code is ignored.
 */
package com.obmenix.browser.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the update check's steps on the main thread: 0 shows the checking dialog, 1 closes it and
 * offers the version in activity.updateInfo, 2 only closes it.
 */
final class MoreHandler extends Handler {
	final MoreActivity activity;

	MoreHandler(MoreActivity a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MoreActivity.showCheckingUpdateDialog(activity);
			break;
		case 1:
			MoreActivity.dismissProgressDialog(activity);
			// updateInfo must be filled before message 1 is sent, because it is read here.
			MoreActivity.showNewVersionDialog(activity, activity.updateInfo.getUpdateInfo(),
					activity.updateInfo.getAppUrl());
			break;
		case 2:
			MoreActivity.dismissProgressDialog(activity);
			break;
		}
	}
}
