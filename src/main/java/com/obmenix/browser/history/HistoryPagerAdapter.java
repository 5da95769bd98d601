package com.obmenix.browser.history;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

final class HistoryPagerAdapter
  extends PagerAdapter
{
  final HistoryActivity activity;
  
  HistoryPagerAdapter(HistoryActivity activity)
  {
    this.activity = activity;
  }
  
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    try
    {
      container.removeView((View)object);
    }
    catch (Exception e) {}
  }
  
  public final int getCount()
  {
    return 2;
  }
  
  /**
   * Page 0 is favoritesList and page 1 historyList. A list already in the container is removed
   * first so addView accepts it. The list itself is the page key, matching isViewFromObject. Other
   * positions return null.
   */
  public final Object instantiateItem(ViewGroup container, int position)
  {
    ListView lv = null;
    try
    {
      if (position == 0) {
        lv = activity.favoritesList;
      } else if (position == 1) {
        lv = activity.historyList;
      }
      if (container.indexOfChild(lv) >= 0) {
        container.removeView(lv);
      }
      container.addView(lv);
    }
    catch (Exception e) {}
    return lv;
  }
  
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
