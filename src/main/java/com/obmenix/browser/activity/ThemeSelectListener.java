/*
 * Confirm handler for the page background choice. It stores the selected index in
 * browserSettings.bgType and as the bgtype setting, then applies it to every web view of every tab
 * stack in MainActivity.windows.
 */
package com.obmenix.browser.activity;

import android.content.DialogInterface;
import android.webkit.WebView;

import com.obmenix.browser.tab.TabStack;
import com.obmenix.browser.ui.WebBgSelectPopup;
import com.obmenix.browser.webview.ApcWebView;

import java.util.ArrayList;

final class ThemeSelectListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final WebBgSelectPopup themePicker;
	
	ThemeSelectListener(MainActivity a, WebBgSelectPopup popup) {
		activity = a;
		themePicker = popup;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int index = themePicker.getSelectedIndex();
		// A negative index leaves the settings and all tabs unchanged.
		if (index < 0)
			return;
		activity.browserSettings.bgType = index;
		activity.updateSetting(1, "bgtype", true, index);
		for (TabStack stack : MainActivity.windows) {
			ArrayList<WebView> webViews = stack.getWebViews();
			// Each web view is cast to ApcWebView to reach applyProtectColor.
			for (WebView webView : webViews)
				((ApcWebView)webView).applyProtectColor(index);
		}
	}
}
