/*
 * Mirrors the title field into HomeItemEditActivity.previewText after every edit; the before and
 * during hooks are empty.
 */
package com.obmenix.browser.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** The preview shortcut shows the title as it is typed. */
final class TitleTextWatcher implements TextWatcher {
	final HomeItemEditActivity activity;

	TitleTextWatcher(HomeItemEditActivity a) {
		activity = a;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		// Copies the whole text each time, so deleting "b" from "ab" leaves "a" shown.
		activity.previewText.setText(s.toString());
	}
}
