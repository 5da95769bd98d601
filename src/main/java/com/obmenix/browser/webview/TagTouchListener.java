package com.obmenix.browser.webview;

import android.view.MotionEvent;
import android.view.View;

final class TagTouchListener
  implements View.OnTouchListener
{
  final ApcWebView webView;

  TagTouchListener(ApcWebView webView)
  {
    this.webView = webView;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    boolean handled = false;
    // The view's tag must be an Integer. Actions other than a down return false.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      handled = this.webView.startHandleDrag(view);
      this.webView.activeHandle = ((Integer)view.getTag()).intValue();
    }
    return handled;
  }
}
