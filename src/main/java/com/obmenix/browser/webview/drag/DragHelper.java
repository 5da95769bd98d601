package com.obmenix.browser.webview.drag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a selection handle with the finger: each move shifts the handle's LayoutParams x, y by
 * the finger's travel and tells the callback; the drag ends when the finger is lifted.
 */
public class DragHelper
{
  public static final int DRAG_ACTION_MOVE = 0;

  private SelectionCallback dragCallback;
  private DragLayer dragLayer;
  private View dragView;
  private float lastX;
  private float lastY;

  public DragHelper(Context context)
  {
  }

  public void setDragCallback(SelectionCallback dragCallback)
  {
    this.dragCallback = dragCallback;
  }

  public void setDragLayer(DragLayer dragLayer)
  {
    this.dragLayer = dragLayer;
  }

  public void startDrag(View v, DragLayer layer, Object info, int action)
  {
    this.dragView = v;
    this.dragLayer = layer;
  }

  // The down event passes on to the handle, which starts the drag; the layer takes over the moves
  // that follow, measured from the down event.
  boolean onInterceptTouchEvent(MotionEvent ev)
  {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      this.lastX = ev.getX();
      this.lastY = ev.getY();
      return false;
    }
    return this.dragView != null;
  }

  boolean onTouchEvent(MotionEvent ev)
  {
    if (this.dragView == null)
      return false;
    switch (ev.getAction())
    {
    case MotionEvent.ACTION_MOVE:
      MyAbsoluteLayout.LayoutParams params = (MyAbsoluteLayout.LayoutParams)this.dragView.getLayoutParams();
      int dx = (int)(ev.getX() - this.lastX);
      int dy = (int)(ev.getY() - this.lastY);
      params.x += dx;
      params.y += dy;
      this.lastX += dx;
      this.lastY += dy;
      this.dragView.setLayoutParams(params);
      this.dragCallback.updateHandlePositions();
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      this.dragView = null;
      break;
    }
    return true;
  }
}
