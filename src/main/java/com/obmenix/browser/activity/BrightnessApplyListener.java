/*
 * Dialog button handler that passes the stored AppConfig.brightnessLevel to
 * AppCleaner.setBrightness, so the last saved level is applied again rather than the seek bar's
 * current position.
 */
package com.obmenix.browser.activity;

import android.content.DialogInterface;

import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.util.AppCleaner;

final class BrightnessApplyListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	BrightnessApplyListener(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppCleaner.setBrightness(activity, AppConfig.brightnessLevel);
	}
}
