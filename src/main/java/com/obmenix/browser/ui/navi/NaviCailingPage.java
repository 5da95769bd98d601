package com.obmenix.browser.ui.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Context is later cast to MainActivity by the clients, so this page must be created with a
 * MainActivity context.
 */
public class NaviCailingPage extends RelativeLayout {

	Context context;
	NaviWebView webView;
	TextView errorText;
	/**
	 * Set by the client on an error so that the finished-load callback keeps the web view hidden.
	 */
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
}
