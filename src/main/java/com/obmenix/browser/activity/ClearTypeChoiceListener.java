/*
 * Copies each tick in the clear dialog's multi-choice list into MoreActivity.slots as 1 or 0, for
 * ClearHistoryClickListener to read when the dialog is confirmed.
 */
package com.obmenix.browser.activity;

import android.content.DialogInterface;

final class ClearTypeChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final MoreActivity activity;

	ClearTypeChoiceListener(MoreActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which follows clear_type_full: history, cache, cookies, form data and passwords.
		activity.slots[which] = isChecked ? 1 : 0;
	}
}
