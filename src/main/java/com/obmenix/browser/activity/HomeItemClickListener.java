package com.obmenix.browser.activity;

import com.obmenix.browser.data.HomeItem;
import com.obmenix.browser.ui.HomeItemListener;

/**
 * MainActivity's answer to the home grid: opens what a slot stands for, and applies a skin.
 */
final class HomeItemClickListener implements HomeItemListener {
	final MainActivity activity;

	HomeItemClickListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onItemAssigned(int index, HomeItem item) {
	}

	@Override
	public void onIndexSelected(int index) {
	}

	/** Sets skin 0..5, saves it as skin_type and repaints the bars and the home grid. */
	void applyBackground(int skin) {
	}
}
