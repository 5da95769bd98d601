/*
 * Stores the down point in homeView's touchDownX and touchDownY, in the touched view's own
 * coordinates.
 */
package com.obmenix.browser.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Remembers where a touch on the home list went down; the list still handles the touch.
 */
final class HomeNineTouchListener implements View.OnTouchListener {

	final HomeNineView homeView;

	HomeNineTouchListener(HomeNineView homeView) {
		this.homeView = homeView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			homeView.touchDownX = event.getX();
			homeView.touchDownY = event.getY();
		}
		// Returning true would consume the touch and stop the list's own scrolling and clicks.
		return false;
	}
}
