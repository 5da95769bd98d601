/*
 * Callbacks for the start and end of a scroll and for raw touch events.
 */
package com.obmenix.browser.webview;

import android.view.MotionEvent;

public abstract interface GestureListener
{
  public abstract void onScrollEnd();

  public abstract void onScrollStart();

  public abstract void onTouchEvent(MotionEvent event);
}
