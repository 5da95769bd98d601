/*
 * The url is handed on before finishPage runs, so the push activity still exists when the main
 * page is launched from it.
 */
package com.obmenix.browser.activity;

import android.content.DialogInterface;

/**
 * Confirm on a push that carries a url: opens the url in MainActivity, then closes the push
 * screen.
 */
final class PushUrlConfirmListener implements DialogInterface.OnClickListener {
	final PushActivity activity;
	final String url;

	PushUrlConfirmListener(PushActivity a, String openUrl) {
		activity = a;
		url = openUrl;
	}

	public final void onClick(DialogInterface dialog, int which) {
		PushActivity.openMainPage(activity, url);
		activity.finishPage();
	}
}
