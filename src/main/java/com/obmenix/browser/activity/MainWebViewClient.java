/*
 * Hooks into every page's load cycle. A start only refreshes the bars for the shown page. A
 * finish, for any page, writes a history row, updates the shared last url, may tint the page, and
 * then refreshes the bars.
 */
package com.obmenix.browser.activity;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmenix.browser.webview.ApcWebView;

/**
 * The pages' client: shows a started load in the address bar, and records a finished page in the
 * history and as MainActivity.lastUrl.
 */
final class MainWebViewClient extends WebViewClient {
	final MainActivity activity;

	MainWebViewClient(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (view == activity.currentPage())
			activity.showPageInfo();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		ContentValues val = new ContentValues();
		val.put("url", url);
		val.put("title", view.getTitle());
		// Without a favicon the history row has no icon column.
		if (view.getFavicon() != null)
			val.put("icon", MainActivity.encodeBitmap(view.getFavicon()));
		// Stored in whole seconds, so 1,234,567 ms becomes 1234.
		val.put("browseTime", (int) (System.currentTimeMillis() / 1000));
		activity.database.addHistory(val);
		MainActivity.lastUrl = url;
		// A negative bgType skips the tint, and the cast needs every page handled here to be an
		// ApcWebView.
		if (activity.browserSettings.bgType >= 0)
			((ApcWebView) view).applyProtectColor(activity.browserSettings.bgType);
		if (view == activity.currentPage())
			activity.showPageInfo();
	}
}
