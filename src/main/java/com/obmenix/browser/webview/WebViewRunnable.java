package com.obmenix.browser.webview;

/**
 * Runs ApcWebView.showMenuIfUnknownHit on the given web view.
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
    this.webView.showMenuIfUnknownHit();
  }
}
