/*
 * Dialog confirm handler that makes the seek bar's position the saved brightness. It updates the
 * shared in-memory AppConfig.brightnessLevel and writes the same value under light_level in the
 * apcPre preferences.
 */
package com.obmenix.browser.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.obmenix.browser.config.AppConfig;

final class BrightnessSaveListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final SeekBar seekBar;
	
	BrightnessSaveListener(MainActivity a, SeekBar b) {
		activity = a;
		seekBar = b;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppConfig.brightnessLevel = seekBar.getProgress();
		SharedPreferences.Editor editor = activity.getSharedPreferences("apcPre", Context.MODE_PRIVATE).edit();
		editor.putInt("light_level", AppConfig.brightnessLevel);
		// commit writes synchronously, so the value is stored before this handler returns.
		editor.commit();
	}
}
