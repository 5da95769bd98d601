package com.obmenix.browser.webview;

public abstract interface WebViewCallback
{
  public abstract void onSelectionEnded();

  /**
   * Selection start, change and end, and the page's content width.
   */
  public abstract void onSelectionChanged(String startInfo, String selectedText, String selectionJson, String menuJson);

  public abstract void onSelectionStarted();

  public abstract void onContentWidthChanged(float width);
}
