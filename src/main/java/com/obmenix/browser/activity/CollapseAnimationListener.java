/*
 * Listens to the collapse animation of a settings section in MoreActivity and acts only when the
 * animation ends; start and repeat need no action.
 */
package com.obmenix.browser.activity;

import android.view.animation.Animation;

/**
 * When a section's collapse animation ends, its panel (child 1 of pendingGroup) is removed. The
 * panel may already be gone when another section was opened meanwhile.
 */
final class CollapseAnimationListener implements Animation.AnimationListener {
	final MoreActivity activity;

	CollapseAnimationListener(MoreActivity a) {
		activity = a;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// getChildAt returns null for a missing index, so this guards removeViewAt(1), which would
		// fail on a group with fewer than two children.
		if (activity.pendingGroup != null && activity.pendingGroup.getChildAt(1) != null) {
			activity.pendingGroup.removeViewAt(1);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
