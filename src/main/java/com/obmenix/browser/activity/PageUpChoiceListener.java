/*
 * Multi-choice handler that mirrors each checkbox into activity.pageUpOptions by position.
 * PageUpSaveListener later reads entries 0 and 1 of that array.
 */
package com.obmenix.browser.activity;

import android.content.DialogInterface;

final class PageUpChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final MainActivity activity;
	
	PageUpChoiceListener(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		activity.pageUpOptions[which] = isChecked;
	}
}
