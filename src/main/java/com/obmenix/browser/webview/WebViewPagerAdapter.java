/*
 * Supplies WebViewPager's pages: position 0 is leftView, 1 is rightView and each later position is
 * a web view from the TabStack, offset by 2. The page views themselves serve as the page objects,
 * which isViewFromObject relies on.
 */
package com.obmenix.browser.webview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obmenix.browser.tab.TabStack;

public class WebViewPagerAdapter extends PagerAdapter
{
  private Context context;
  private View leftView;
  private View rightView;
  private TabStack tabList;

  public WebViewPagerAdapter(Context context)
  {
    this.context = context;
  }

  public void setPageViews(View leftView, View rightView)
  {
    this.leftView = leftView;
    this.rightView = rightView;
  }

  public void setTabList(TabStack tabList)
  {
    this.tabList = tabList;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    try
    {
      container.removeView((View)object);
      return;
    }
    catch (Exception e)
    {
      
    }
  }

  @Override
  public int getCount()
  {
    // Without a tab list only the two fixed pages exist; with three web views the count is 5.
    return this.tabList == null ? 2 : 2 + this.tabList.getWebViews().size();
  }

  @Override
  public int getItemPosition(Object object)
  {
    // A view no longer in the tab list reports POSITION_NONE so the pager drops it after
    // notifyDataSetChanged, and a moved tab reports its new position.
    int i;
    if (object == this.leftView)
      i = 0;
    else if (object == this.rightView)
      i = 1;
    else if (this.tabList.getWebViews().contains(object))
      i = 2 + this.tabList.getWebViews().indexOf(object);
    else
      i = POSITION_NONE;
    return i;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    View page = null;
    try
    {
      if (position == 0)
        page = this.leftView;
      else if (position == 1)
        page = this.rightView;
      else
        page = (View)this.tabList.getWebViews().get(position - 2);
      // A view still attached to this container is removed first so that addView does not fail on
      // a child that already has a parent.
      if (container.indexOfChild(page) >= 0)
        container.removeView(page);
      container.addView(page);
    }
    catch (Exception e)
    {
      
    }
    
    // On any failure the view chosen so far, possibly null, is returned.
    return page;
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
