/*
 * Seek bar listener that applies each brightness value at once while the bar moves, whether the
 * user or code set it. It keeps the check image in step: dialog_check_on at 0 and dialog_check
 * above it. The touch start and stop callbacks do nothing.
 */
package com.obmenix.browser.activity;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.obmenix.browser.util.AppCleaner;
import com.yinsiliulanqi.R;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	final MainActivity activity;
	private final ImageView imageView;
	
	BrightnessSeekListener(MainActivity a, ImageView i) {
		activity = a;
		imageView = i;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		AppCleaner.setBrightness(activity, progress);
		imageView.setImageResource(progress > 0 ? R.drawable.dialog_check : R.drawable.dialog_check_on);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
