/*
 * Feeds the news page's load results back into NaviNewsPage and routes every link the page follows
 * to MainActivity rather than the embedded view.
 */
package com.obmenix.browser.ui.navi;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmenix.browser.activity.MainActivity;

final class NaviNewsWebViewClient extends WebViewClient {

	final NaviNewsPage page;

	NaviNewsWebViewClient(NaviNewsPage page) {
		this.page = page;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// When this call follows a reported error, the set flag keeps the web view hidden.
		if (!page.loadFailed) {
			page.webView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		page.loadFailed = true;
		page.webView.setVisibility(View.GONE);
		page.errorText.setText("获取最新新闻咨询失败，点击重新获取。请检查您的网络状况哦");
	}

	/**
	 * Returning true keeps the embedded view from navigating, and page.context must be a
	 * MainActivity or the cast throws.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		((MainActivity) page.context).openUrlAt(url, -1);
		return true;
	}
}
