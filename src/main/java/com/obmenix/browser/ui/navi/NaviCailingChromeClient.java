/*
 * WebChromeClient set on the cailing page's web view; it keeps its page and overrides nothing.
 */
package com.obmenix.browser.ui.navi;

import android.webkit.WebChromeClient;

final class NaviCailingChromeClient extends WebChromeClient {

	final NaviCailingPage page;

	NaviCailingChromeClient(NaviCailingPage page) {
		this.page = page;
	}
}
