/*
 * A ChoicePopup of six skin buttons whose first button maps to 0, so a tap on skin_4 records 3;
 * callers read the result through getSelectedBackground once the choose listener fires.
 */
package com.obmenix.browser.chooser;

import android.content.Context;

import com.yinsiliulanqi.R;

/**
 * The main menu's skin popup: skin_1 .. skin_6 are the skins 0..5 (blue, red, green, xg, black,
 * orange).
 */
public final class BackgroundChooser extends ChoicePopup {

	public BackgroundChooser(Context context) {
		super(context, R.layout.skin_select_popup, new int[] {R.id.skin_1, R.id.skin_2, R.id.skin_3, R.id.skin_4, R.id.skin_5, R.id.skin_6}, 0);
	}

	/** The chosen skin, -1 when none. */
	public int getSelectedBackground() {
		return selected;
	}
}
