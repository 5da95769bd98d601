package com.obmenix.browser.webview;

/**
 * Runs ApcWebView.showMenuIfUnknownHit on the given web view.
 */
final class WebViewRunnable
  implements Runnable
{
  final ApcWebView webView;

  WebViewRunnable(ApcWebView webView)
  {
    this.webView = webView;
  }

  @Override
  public final void run()
  {
    this.webView.showMenuIfUnknownHit();
  }
}
