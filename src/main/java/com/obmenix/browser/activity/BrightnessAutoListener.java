/*
 * Toggle for the brightness dialog's check image, where seek bar progress 0 stands for the checked
 * state. A press at nonzero progress drops the bar to 0 and shows dialog_check_on. A press at 0
 * restores the saved level, or 50 when the saved level is not above 0.
 */
package com.obmenix.browser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obmenix.browser.config.AppConfig;
import com.yinsiliulanqi.R;

final class BrightnessAutoListener implements View.OnClickListener {
	final MainActivity activity;
	private final SeekBar seekBar;
	private final ImageView imageView;
	
	BrightnessAutoListener(MainActivity a, SeekBar b, ImageView i) {
		activity = a;
		seekBar = b;
		imageView = i;
	}

	@Override
	public final void onClick(View v) {
		if (seekBar.getProgress() > 0) {
			seekBar.setProgress(0);
			imageView.setImageResource(R.drawable.dialog_check_on);
		}
		else {
			seekBar.setProgress(AppConfig.brightnessLevel > 0 ? AppConfig.brightnessLevel : 50);
			imageView.setImageResource(R.drawable.dialog_check);
		}
	}
}
