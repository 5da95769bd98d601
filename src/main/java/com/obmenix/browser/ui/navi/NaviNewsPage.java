/*
 * Layout holding a NaviWebView that loads news.html from AppConfig.serverUrl and an error text
 * that also acts as a retry button. NaviNewsWebViewClient writes loadFailed and updates both views
 * on each result, and load reads that flag to decide whether another fetch is needed.
 */
package com.obmenix.browser.ui.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmenix.browser.config.AppConfig;
import com.yinsiliulanqi.R;

public class NaviNewsPage extends RelativeLayout {

	Context context;
	NaviWebView webView;
	TextView errorText;
	boolean loadFailed = false;
	private WebViewClient webViewClient = new NaviNewsWebViewClient(this);
	private WebChromeClient chromeClient = new NaviNewsChromeClient(this);
	private View.OnClickListener clickListener = new NaviNewsItemClickListener(this);

	public NaviNewsPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public NaviNewsPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		// Child views exist only once inflation is done, so the lookups and listener wiring happen
		// here.
		super.onFinishInflate();
		webView = (NaviWebView) findViewById(R.id.navi_news_webview);
		errorText = (TextView) findViewById(R.id.navi_news_fail);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		errorText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				load();
			}
		});
	}

	/** Loads the news page from the app's server, unless it is loaded already. */
	public final void load() {
		// Before the first load getUrl is null and the fetch goes ahead, but after a success, taps
		// on errorText do nothing.
		if (webView.getUrl() != null && !loadFailed)
			return;
		// Cleared before loading so that onPageFinished makes the web view visible again.
		loadFailed = false;
		errorText.setText("正在获取最新新闻...");
		webView.loadUrl(AppConfig.serverUrl + "/files/news.html");
	}
}
