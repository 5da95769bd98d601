package com.obmenix.browser.webview;

public abstract interface WebViewCallback
{
  public abstract void onPageFinished();

  /**
   * Page load, page info and zoom notifications. Page info carries four strings.
   */
  public abstract void onPageInfoReady(String paramString1, String paramString2, String paramString3, String paramString4);

  public abstract void onPageStarted();

  public abstract void onZoomChanged(float paramFloat);
}
