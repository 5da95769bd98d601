/*
 * Keeps HistoryActivity's tab indicators and favoritesPageShown in step with the page the pager
 * settles on, which in turn decides what the clear-all dialog empties.
 */
package com.obmenix.browser.history;

import android.support.v4.view.ViewPager;
import android.view.View;

final class HistoryPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final HistoryActivity activity;
  
  HistoryPageChangeListener(HistoryActivity a)
  {
    activity = a;
  }
  
  /**
   * Only the final selection matters here, so scroll state and drag progress are ignored.
   */
  public final void onPageScrollStateChanged(int state) {}
  
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  /**
   * Page 0 shows favIndicator and sets favoritesPageShown, and any other page shows
   * historyIndicator.
   */
  public final void onPageSelected(int position)
  {
    if (position == 0)
    {
      activity.favIndicator.setVisibility(View.VISIBLE);
      activity.historyIndicator.setVisibility(View.GONE);
      activity.favoritesPageShown = true;
    }
    else
    {
      activity.favIndicator.setVisibility(View.GONE);
      activity.historyIndicator.setVisibility(View.VISIBLE);
      activity.favoritesPageShown = false;
    }
  }
}
