/*
 * Dialog button listener that calls MoreActivity.restoreDefaultSettings for its activity,
 * whichever button fired.
 */
package com.obmenix.browser.activity;

import android.content.DialogInterface;

final class RestoreDefaultsClickListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	RestoreDefaultsClickListener(MoreActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MoreActivity.restoreDefaultSettings(activity);
	}
}
