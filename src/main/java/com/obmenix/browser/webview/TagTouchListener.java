package com.obmenix.browser.webview;

import android.view.MotionEvent;
import android.view.View;

final class TagTouchListener
  implements View.OnTouchListener
{
  final ApcWebView webView;

  TagTouchListener(ApcWebView paramApcWebView)
  {
    this.webView = paramApcWebView;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    boolean bool = false;
    // 0 is ACTION_DOWN. The view's tag must be an Integer. Other actions return false.
    if (paramMotionEvent.getAction() == 0)
    {
      bool = this.webView.startHandleDrag(paramView);
      this.webView.activeHandle = ((Integer)paramView.getTag()).intValue();
    }
    return bool;
  }
}
