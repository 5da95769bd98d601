/*
 * Click handler that reads the chooser's selected text zoom and stores it as the font_size setting
 * through MainActivity.updateSetting. It does this only when the value is 0 or more; a negative
 * value is ignored.
 */
package com.obmenix.browser.activity;

import android.view.View;

import com.obmenix.browser.chooser.FontSizeChooser;

final class FontSizeChooseListener implements View.OnClickListener {
	final MainActivity activity;
	private final FontSizeChooser chooser;
	
	FontSizeChooseListener(MainActivity a, FontSizeChooser c) {
		activity = a;
		chooser = c;
	}

	@Override
	public final void onClick(View v) {
		int textZoom = chooser.getSelectedSize();
		if (textZoom >= 0)
			activity.updateSetting(1, "font_size", true, textZoom);
	}
}
