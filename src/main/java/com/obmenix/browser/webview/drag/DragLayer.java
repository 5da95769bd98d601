package com.obmenix.browser.webview.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The layer over the page that holds the selection handles; while a handle is dragged it hands
 * the touch events to its DragHelper.
 */
public class DragLayer extends MyAbsoluteLayout
{
  private DragHelper dragHelper;

  public DragLayer(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setDragHelper(DragHelper dragHelper)
  {
    this.dragHelper = dragHelper;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    return this.dragHelper.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev)
  {
    return this.dragHelper.onTouchEvent(ev);
  }
}
