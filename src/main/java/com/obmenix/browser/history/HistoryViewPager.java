/*
 * A ViewPager with the two standard constructors and no added behavior; HistoryActivity looks up
 * its pager as this type.
 */
package com.obmenix.browser.history;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class HistoryViewPager extends ViewPager
{
  public HistoryViewPager(Context context)
  {
    super(context);
  }
  
  public HistoryViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
