/*
 * Passes load progress and title changes to MainActivity, but only for the page on display; events
 * from background pages are dropped by comparing the view with currentPage().
 */
package com.obmenix.browser.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The pages' chrome client: the shown page's progress and title go to the top bar.
 */
final class MainChromeClient extends WebChromeClient {
	final MainActivity activity;

	MainChromeClient(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		if (view == activity.currentPage()) {
			activity.progressBar.setProgress(progress);
			// The bar hides once loading completes: progress 40 shows it filled to 40, and
			// progress 100 sets it GONE.
			activity.progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		if (view == activity.currentPage())
			activity.showPageInfo();
	}
}
