/*
 * Confirm handler for the page-up dialog. It writes entry 0 of the flags from PageUpChoiceListener
 * as vol_pageup and entry 1 as btn_pageup in apcPre. It then asks the activity to refresh page-up
 * visibility.
 */
package com.obmenix.browser.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class PageUpSaveListener implements DialogInterface.OnClickListener{
	final MainActivity activity;
	
	PageUpSaveListener(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("apcPre", Context.MODE_PRIVATE).edit();
		editor.putBoolean("vol_pageup", activity.pageUpOptions[0]);
		editor.putBoolean("btn_pageup", activity.pageUpOptions[1]);
		editor.commit();
		activity.updatePageUpVisibility();
	}
}
