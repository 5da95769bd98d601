/*
 * Dialog button listener that finishes the push activity whichever button it is attached to; it is
 * not final, so the default confirm can reuse it.
 */
package com.obmenix.browser.activity;

import android.content.DialogInterface;

/**
 * Closes the push screen when the push dialog's cancel button is pressed.
 */
class PushCancelListener implements DialogInterface.OnClickListener {
	final PushActivity activity;

	PushCancelListener(PushActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
