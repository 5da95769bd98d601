/*
 * Layout holding a NaviWebView that loads cailing.html from AppConfig.serverUrl, plus an error
 * text that also serves as a retry button. NaviCailingWebViewClient reports each result by writing
 * loadFailed, hiding the web view and rewriting errorText, and load reads loadFailed to decide
 * whether to fetch again.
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

public class NaviCailingPage extends RelativeLayout {

	Context context;
	NaviWebView webView;
	TextView errorText;
	boolean loadFailed = false;
	private WebViewClient webViewClient = new NaviCailingWebViewClient(this);
	private WebChromeClient chromeClient = new NaviCailingChromeClient(this);

	public NaviCailingPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public NaviCailingPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		// Child views exist only after inflation finishes, so the lookups and listener wiring
		// happen here rather than in the constructors.
		super.onFinishInflate();
		webView = (NaviWebView) findViewById(R.id.navi_cailing_webview);
		errorText = (TextView) findViewById(R.id.navi_cailing_fail);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		errorText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				load();
			}
		});
	}

	/** Loads the ringtone page from the app's server, unless it is loaded already. */
	public final void load() {
		// Before the first load getUrl is null, so the fetch proceeds, but after a successful
		// load, taps on errorText do nothing.
		if (webView.getUrl() != null && !loadFailed)
			return;
		loadFailed = false;
		errorText.setText("正在获取酷炫彩铃...");
		webView.loadUrl(AppConfig.serverUrl + "/files/cailing.html");
	}
}
