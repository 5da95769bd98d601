package com.obmenix.browser.history;

import android.support.v4.view.ViewPager;

final class HistoryPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final HistoryActivity activity;
  
  HistoryPageChangeListener(HistoryActivity a)
  {
    activity = a;
  }
  
  public final void onPageScrollStateChanged(int arg0) {}
  
  public final void onPageScrolled(int arg0, float arg1, int arg2) {}
  
  /**
   * Page 0 shows favIndicator and sets historyPageShown, and any other page shows
   * historyIndicator. 0 is View.VISIBLE and 8 is View.GONE.
   */
  public final void onPageSelected(int arg0)
  {
    if (arg0 == 0)
    {
      activity.favIndicator.setVisibility(0);
      activity.historyIndicator.setVisibility(8);
      activity.historyPageShown = true;
    }
    else
    {
      activity.favIndicator.setVisibility(8);
      activity.historyIndicator.setVisibility(0);
      activity.historyPageShown = false;
    }
  }
}
