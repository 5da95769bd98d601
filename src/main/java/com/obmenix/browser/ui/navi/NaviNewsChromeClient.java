/*
 * WebChromeClient set on the news page's web view; it keeps its page and overrides nothing.
 */
package com.obmenix.browser.ui.navi;

import android.webkit.WebChromeClient;

final class NaviNewsChromeClient extends WebChromeClient {

	final NaviNewsPage page;

	NaviNewsChromeClient(NaviNewsPage page) {
		this.page = page;
	}
}
