package com.obmenix.browser.webview;

import android.os.Handler;
import android.os.Message;

import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.webview.drag.MyAbsoluteLayout;

/**
 * Reads selectionBounds without a null check, so a selection must exist when this runs.
 */
final class SelectionHandleHandler extends Handler
{
  final ApcWebView webView;

  SelectionHandleHandler(ApcWebView paramApcWebView)
  {
    this.webView = paramApcWebView;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Place the handles at the selection corners, clamped to non-negative positions
    MyAbsoluteLayout.LayoutParams layoutParams = (MyAbsoluteLayout.LayoutParams)this.webView.startHandle.getLayoutParams();
    // Centred on the left edge, 16 dp below the top, e.g. left 100 with a 40 px drawable gives x
    // 80.
    layoutParams.x = (this.webView.selectionBounds.left - this.webView.startHandle.getDrawable().getIntrinsicWidth() / 2);
    layoutParams.y = (int) (16.0F * AppConfig.density + this.webView.selectionBounds.top);
    layoutParams.x = (layoutParams.x < 0 ? 0 : layoutParams.x);
    layoutParams.y = (layoutParams.y < 0 ? 0 : layoutParams.y);
    this.webView.startHandle.setLayoutParams(layoutParams);
    MyAbsoluteLayout.LayoutParams layoutParams2 = (MyAbsoluteLayout.LayoutParams)this.webView.endHandle.getLayoutParams();
    // The end handle mirrors this on the right edge and the bottom.
    layoutParams2.x = (this.webView.selectionBounds.right - this.webView.endHandle.getDrawable().getIntrinsicWidth() / 2);
    layoutParams2.y = (int) (16.0F * AppConfig.density + this.webView.selectionBounds.bottom);
    layoutParams2.x = (layoutParams2.x < 0 ? 0 : layoutParams2.x);
    layoutParams2.y = (layoutParams2.y < 0 ? 0 : layoutParams2.y);
    this.webView.endHandle.setLayoutParams(layoutParams2);
  }
}
