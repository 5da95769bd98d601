/*
 * Runs on the clear dialog's confirm button and reads MoreActivity.slots, which
 * ClearTypeChoiceListener fills with 1 for each ticked entry. Only a value of exactly 1 clears
 * that slot's data, and the slots are checked independently.
 */
package com.obmenix.browser.activity;

import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.WebViewDatabase;

/**
 * Clears what was ticked in the clear dialog, slots in the order of clear_type_full: visited
 * pages, the WebView cache, cookies, saved form data and passwords.
 */
final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	ClearHistoryClickListener(MoreActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.slots[0] == 1) {
			activity.database.clearItems(0);
		}
		if (activity.slots[1] == 1) {
			MoreActivity.clearWebViewCache(activity);
		}
		if (activity.slots[2] == 1) {
			CookieManager.getInstance().removeAllCookie();
		}
		if (activity.slots[3] == 1) {
			WebViewDatabase database = WebViewDatabase.getInstance(activity);
			database.clearFormData();
			// Saved site passwords and HTTP authentication credentials are cleared together with
			// the form data.
			database.clearUsernamePassword();
			database.clearHttpAuthUsernamePassword();
		}
	}
}
