package com.obmenix.browser.webview;

import android.os.Handler;
import android.os.Message;

final class SelectionClearHandler extends Handler
{
  final ApcWebView webView;

  SelectionClearHandler(ApcWebView paramApcWebView)
  {
    this.webView = paramApcWebView;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    this.webView.removeView(this.webView.dragLayer);
    // The menu is dismissed only while attached with a pending selection. Dismiss failures are
    // ignored.
    if ((this.webView.getParent() != null) && (this.webView.menuBuilder != null) && (this.webView.selectionPending))
    {
      try
      {
        this.webView.menuBuilder.dismiss();
      }
      catch (Exception localException)
      {
        
      }
    }
    this.webView.clearSelectionBounds();
    // Resets the handle index that TagTouchListener sets on touch down.
    this.webView.activeHandle = -1;
    this.webView.loadUrl("javascript: android.selection.clearSelection();");
  }
}
