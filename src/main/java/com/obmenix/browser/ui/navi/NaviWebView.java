/*
 * WebView subclass that the news and cailing pages look up from their layouts; each constructor
 * passes its arguments to WebView and keeps the given Context in a field.
 */
package com.obmenix.browser.ui.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NaviWebView extends WebView {

	private Context context;

	public NaviWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public NaviWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public NaviWebView(Context context) {
		super(context);
		this.context = context;
	}
}
