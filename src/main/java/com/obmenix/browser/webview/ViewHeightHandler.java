/*
 * Once selection bounds exist, attaches the drag layer to the web view, schedules a handle update
 * and sizes the layer to the page content. Without bounds the message does nothing.
 */
package com.obmenix.browser.webview;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

final class ViewHeightHandler extends Handler
{
  final ApcWebView webView;

  ViewHeightHandler(ApcWebView webView)
  {
    this.webView = webView;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (this.webView.selectionBounds != null)
    {
      this.webView.addView(this.webView.dragLayer);
      this.webView.scheduleHandleUpdate();

      // Size the drag layer to cover the whole page content
      int height = (int)Math.ceil(ApcWebView.dpToPx(this.webView.getContentHeight(),this.webView.context));
      ViewGroup.LayoutParams layoutParams = this.webView.dragLayer.getLayoutParams();
      layoutParams.height = height;
      layoutParams.width = this.webView.contentWidth;
      this.webView.dragLayer.setLayoutParams(layoutParams);
    }
  }
}
