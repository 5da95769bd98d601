package com.obmenix.browser.webview.drag;

/**
 * Told by DragHelper each time a dragged selection handle has moved.
 */
public interface SelectionCallback
{
  public void updateHandlePositions();
}
