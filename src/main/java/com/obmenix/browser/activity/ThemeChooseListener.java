/*
 * Click handler that reads the chooser's selected background and hands it to the activity's
 * homeListener.applyBackground. It does this only when the value is 0 or more; a negative
 * selection is ignored.
 */
package com.obmenix.browser.activity;

import android.view.View;

import com.obmenix.browser.chooser.BackgroundChooser;

final class ThemeChooseListener implements View.OnClickListener{
	final MainActivity activity;
	private final BackgroundChooser chooser;
	
	ThemeChooseListener(MainActivity a, BackgroundChooser c) {
		activity = a;
		chooser = c;
	}

	@Override
	public final void onClick(View v) {
		final int id = chooser.getSelectedBackground();
		if (id >= 0)
			activity.homeListener.applyBackground(id);
	}
}
