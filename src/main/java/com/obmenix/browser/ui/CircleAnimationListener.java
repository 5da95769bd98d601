/*
 * Reads the view's expanded flag when the spin ends rather than when it starts, so the background
 * matches whatever state the flag holds at that moment; the other two callbacks do nothing.
 */
package com.obmenix.browser.ui;

import android.view.animation.Animation;

/**
 * Gives the roll button the background of its new state once its spin ends.
 */
final class CircleAnimationListener implements Animation.AnimationListener {

	final BottomCircleView view;

	CircleAnimationListener(BottomCircleView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.rollButton.setBackgroundResource(view.expanded ? view.rollBackgroundExpanded
				: view.rollBackgroundCollapsed);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
