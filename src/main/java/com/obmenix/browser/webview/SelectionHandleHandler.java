/*
 * Repositions the two selection handle views from the web view's selection bounds whenever a
 * message arrives. Each handle is centred horizontally on its corner and placed 16 dp below it,
 * through the layout params of the custom absolute layout.
 */
package com.obmenix.browser.webview;

import android.os.Handler;
import android.os.Message;

import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.webview.drag.MyAbsoluteLayout;

final class SelectionHandleHandler extends Handler
{
  final ApcWebView webView;

  SelectionHandleHandler(ApcWebView webView)
  {
    this.webView = webView;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    // Place the handles at the selection corners, clamped to non-negative positions
    MyAbsoluteLayout.LayoutParams startParams = (MyAbsoluteLayout.LayoutParams)this.webView.startHandle.getLayoutParams();
    // Centres the start handle on the left edge: left 100 with a 40 px wide drawable gives x 80.
    startParams.x = (this.webView.selectionBounds.left - this.webView.startHandle.getDrawable().getIntrinsicWidth() / 2);
    // 16 dp below the top edge; at density 2.0 with top 50 this gives y 82.
    startParams.y = (int) (16.0F * AppConfig.density + this.webView.selectionBounds.top);
    startParams.x = (startParams.x < 0 ? 0 : startParams.x);
    startParams.y = (startParams.y < 0 ? 0 : startParams.y);
    this.webView.startHandle.setLayoutParams(startParams);
    MyAbsoluteLayout.LayoutParams endParams = (MyAbsoluteLayout.LayoutParams)this.webView.endHandle.getLayoutParams();
    // The end handle uses the right edge and is offset from the bottom instead of the top.
    endParams.x = (this.webView.selectionBounds.right - this.webView.endHandle.getDrawable().getIntrinsicWidth() / 2);
    endParams.y = (int) (16.0F * AppConfig.density + this.webView.selectionBounds.bottom);
    endParams.x = (endParams.x < 0 ? 0 : endParams.x);
    endParams.y = (endParams.y < 0 ? 0 : endParams.y);
    this.webView.endHandle.setLayoutParams(endParams);
  }
}
