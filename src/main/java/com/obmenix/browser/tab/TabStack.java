/*
 * Holds an ordered list of WebViews, a current index, and lastIndex, the end of the range to keep.
 * stopLoadingUpToLast stops views 0 through lastIndex, and trimAfterLast removes the views past
 * it. Neither helper reads index.
 */
package com.obmenix.browser.tab;

import android.webkit.WebView;

import java.util.ArrayList;

public final class TabStack
{
  private int index;
  /**
   * Starting at -1 means the stop loop does nothing and a trim removes every view.
   */
  private int lastIndex = -1;
  private ArrayList webViews = new ArrayList();
  
  public final int getIndex()
  {
    return index;
  }
  
  public final void setIndex(int index)
  {
    this.index = index;
  }
  
  public final int getLastIndex()
  {
    return lastIndex;
  }
  
  public final void setLastIndex(int lastIndex)
  {
    this.lastIndex = lastIndex;
  }
  
  public final ArrayList getWebViews()
  {
    return webViews;
  }
  
  public final void stopLoadingUpToLast()
  {
    try
    {
      for (int i = 0; i <= lastIndex; i++) {
        // Skips positions beyond the list when lastIndex is at or past its size.
        if (i < webViews.size())
        {
          ((WebView)webViews.get(i)).stopLoading();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  // removes every web view after lastIndex, stopping it first
  public final void trimAfterLast()
  {
    // Walks from the end, so each removal leaves the positions still to visit unchanged.
    for (int i = webViews.size() - 1; i > lastIndex; i--) {
      try
      {
        ((WebView)webViews.get(i)).stopLoading();
      }
      catch (Exception e) {}
      webViews.remove(i);
    }
  }
}
