package com.obmenix.browser.webview;

public abstract interface OnScrollChangedListener
{
  /**
   * Receives four int scroll values when a scroll position changes.
   */
  public abstract void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
}
