package com.obmenix.browser.util;

import com.obmenix.browser.config.AppConfig;

public final class DisplayUtil {

	/** dp to whole pixels at the screen density MainApplication read. */
	public static int dpToPx(float dp) {
		return (int) (dp * AppConfig.density + 0.5F);
	}
}
