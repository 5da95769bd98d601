/*
 * Drives MainActivity's bar visibility from two page callbacks. A gesture's scroll start hides the
 * bars and its end shows them. A size change shows them only when the page got taller.
 */
package com.obmenix.browser.activity;

import android.view.MotionEvent;

import com.obmenix.browser.webview.GestureListener;
import com.obmenix.browser.webview.OnScrollChangedListener;

/**
 * Hides MainActivity's bars while a page is read downwards or shrunk by the keyboard, and shows
 * them again when it is scrolled back up or grows back.
 */
final class PageScrollListener implements GestureListener, OnScrollChangedListener {
	final MainActivity activity;

	PageScrollListener(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onScrollStart() {
		activity.setBarsShown(false);
	}

	@Override
	public final void onScrollEnd() {
		activity.setBarsShown(true);
	}

	@Override
	public final void onTouchEvent(MotionEvent event) {
	}

	@Override
	public final void onScrollChanged(int width, int height, int oldWidth, int oldHeight) {
		// A keyboard shrinking the height from 1200 to 700 hides the bars, and growing back to
		// 1200 shows them; equal heights also hide them.
		activity.setBarsShown(height > oldHeight);
	}
}
