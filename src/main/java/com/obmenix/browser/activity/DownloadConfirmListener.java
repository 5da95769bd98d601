/*
 * Confirm handler for a download offer. It keeps the request details captured when the dialog was
 * built, adds the URL's cookies and the current page as referer, and queues one DownloadItem on
 * the DownloadManager singleton.
 */
package com.obmenix.browser.activity;

import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.obmenix.browser.downloads.DownloadItem;
import com.obmenix.browser.downloads.DownloadManager;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final String url;
	private final String contentDisposition;
	private final String mimeType;
	private final long contentLength;
	
	DownloadConfirmListener(MainActivity a, String url, String contentDisposition, String mimeType, long contentLength) {
		activity = a;
		this.url = url;
		this.contentDisposition = contentDisposition;
		this.mimeType = mimeType;
		this.contentLength = contentLength;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String cookie = CookieManager.getInstance().getCookie(url);
		WebView webView = activity.webViewPager.getCurrentWebView();
		// With no current tab the referer is an empty string, not null.
		String referer = webView != null ? webView.getUrl() : "";
		// The file name comes from MainActivity.parseContentDisposition applied to the raw
		// Content-Disposition header.
		DownloadManager.getInstance().addTask(new DownloadItem(url, mimeType, cookie, MainActivity.parseContentDisposition(contentDisposition), referer, contentLength));
	}
}
