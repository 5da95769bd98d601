package com.obmenix.browser.webview.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewGroup that places each child at its LayoutParams x, y.
 */
public class MyAbsoluteLayout extends ViewGroup
{
  public MyAbsoluteLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    int width = 0;
    int height = 0;
    for (int i = 0; i < getChildCount(); i++)
    {
      View child = getChildAt(i);
      LayoutParams params = (LayoutParams)child.getLayoutParams();
      width = Math.max(width, params.x + child.getMeasuredWidth());
      height = Math.max(height, params.y + child.getMeasuredHeight());
    }
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    for (int i = 0; i < getChildCount(); i++)
    {
      View child = getChildAt(i);
      LayoutParams params = (LayoutParams)child.getLayoutParams();
      child.layout(params.x, params.y, params.x + child.getMeasuredWidth(), params.y + child.getMeasuredHeight());
    }
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
  {
    return new LayoutParams(getContext(), attrs);
  }

  public static class LayoutParams extends ViewGroup.LayoutParams
  {
    public int x;
    public int y;

    public LayoutParams(Context context, AttributeSet attrs)
    {
      super(context, attrs);
    }
  }
}
