/*
 * A ChoicePopup of three font buttons offset by first = 1, so font_1..font_3 record 1..3 and this
 * popup never produces 0.
 */
package com.obmenix.browser.chooser;

import android.content.Context;

import com.yinsiliulanqi.R;

/**
 * The main menu's font size popup: font_1, font_2, font_3 are the indexes 1, 2, 3 of the
 * font_size scale (较小, 正常, 较大).
 */
public final class FontSizeChooser extends ChoicePopup {

	public FontSizeChooser(Context context) {
		super(context, R.layout.font_size_popup, new int[] {R.id.font_1, R.id.font_2, R.id.font_3}, 1);
	}

	/** The chosen font_size index, -1 when none. */
	public int getSelectedSize() {
		return selected;
	}
}
