package com.obmenix.browser.webview;

public abstract interface OnScrollChangedListener
{
  /**
   * Receives the new and old width and height when the view's size changes.
   */
  public abstract void onScrollChanged(int width, int height, int oldWidth, int oldHeight);
}
