/*
 * Tracks which of the popup's three color buttons is chosen. The tapped button is disabled and the
 * other two are enabled, so exactly one stays disabled, and the popup's selectedIndex becomes 0, 1
 * or 2.
 */
package com.obmenix.browser.ui;

import android.view.View;

final class WebBgColorClickListener implements View.OnClickListener {

	final WebBgSelectPopup popup;

	WebBgColorClickListener(WebBgSelectPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		// Buttons are compared by identity, and a view that is none of the three leaves the state
		// unchanged.
		if (v == popup.color1Button) {
			popup.color1Button.setEnabled(false);
			popup.color2Button.setEnabled(true);
			popup.color3Button.setEnabled(true);
			popup.selectedIndex = 0;
		} else if (v == popup.color2Button) {
			popup.color2Button.setEnabled(false);
			popup.color1Button.setEnabled(true);
			popup.color3Button.setEnabled(true);
			popup.selectedIndex = 1;
		} else if (v == popup.color3Button) {
			popup.color3Button.setEnabled(false);
			popup.color1Button.setEnabled(true);
			popup.color2Button.setEnabled(true);
			popup.selectedIndex = 2;
		}
	}
}
