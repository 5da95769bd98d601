/*
 * Deletes a window by the index held in its card's tag.
 */
package com.obmenix.browser.activity;

import android.view.View;

import com.obmenix.browser.tab.TabStack;

/**
 * Removes the window whose card was tapped from MainActivity.windows, stopping its pages, then
 * rebuilds the cards and the count. MainActivity copes with its current window gone on resume.
 */
final class WindowDeleteClickListener implements View.OnClickListener {
	final MultiWindowActivity activity;

	WindowDeleteClickListener(MultiWindowActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		// intValue selects List.remove(int), which removes by position; a boxed Integer would
		// remove by object instead.
		TabStack ts = MainActivity.windows.remove(((Integer) v.getTag()).intValue());
		ts.stopLoadingUpToLast();
		// Later windows shift down one index, so the cards are rebuilt to renumber their tags;
		// deleting window 1 of 3 leaves a count of 2.
		activity.refreshWindowList();
		activity.windowNumText.setText(MainActivity.windows.size() + "");
	}
}
