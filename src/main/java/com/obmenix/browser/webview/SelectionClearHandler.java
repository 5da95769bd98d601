/*
 * Clears the web view's text selection when a message arrives by removing the drag layer,
 * dismissing the selection menu, dropping the bounds and active handle and telling the page script
 * to clear its selection.
 */
package com.obmenix.browser.webview;

import android.os.Handler;
import android.os.Message;

final class SelectionClearHandler extends Handler
{
  final ApcWebView webView;

  SelectionClearHandler(ApcWebView webView)
  {
    this.webView = webView;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    this.webView.removeView(this.webView.dragLayer);
    if ((this.webView.getParent() != null) && (this.webView.selectionMenu != null) && (this.webView.selectionPending))
    {
      try
      {
        // Dismiss failures are swallowed so the clearing steps below still run.
        this.webView.selectionMenu.dismiss();
      }
      catch (Exception e)
      {
        
      }
    }
    this.webView.clearSelectionBounds();
    this.webView.activeHandle = -1;
    this.webView.loadUrl("javascript: android.selection.clearSelection();");
  }
}
