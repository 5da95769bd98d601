package com.obmenix.browser.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the update check's steps on the main thread: 0 shows the checking dialog, 1 closes it and
 * offers the version in activity.helper, 2 only closes it.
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
			MoreActivity.showNewVersionDialog(activity, activity.helper.getUpdateInfo(),
					activity.helper.getAppUrl());
			break;
		case 2:
			MoreActivity.dismissProgressDialog(activity);
			break;
		}
	}
}
