/*
 * Card click listener: the tag is unboxed into MultiWindowActivity.openWindow, so every card must
 * carry an Integer tag.
 */
package com.obmenix.browser.activity;

import android.view.View;

/** A tapped window card opens that window (its tag is the position in MainActivity.windows). */
final class WindowItemClickListener implements View.OnClickListener {
	final MultiWindowActivity activity;

	WindowItemClickListener(MultiWindowActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.openWindow((Integer) v.getTag());
	}
}
