package com.obmenix.browser.webview;

/**
 * Runs ApcWebView.access$1600 on the given web view.
 */
final class WebViewRunnable
  implements Runnable
{
  final ApcWebView webView;

  WebViewRunnable(ApcWebView paramApcWebView)
  {
    this.webView = paramApcWebView;
  }

  @Override
  public final void run()
  {
    ApcWebView.access$1600(this.webView);
  }
}
