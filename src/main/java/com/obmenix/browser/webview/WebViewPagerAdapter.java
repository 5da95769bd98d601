package com.obmenix.browser.webview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obmenix.browser.tab.TabStack;

/**
 * Pages are leftView, rightView, then the tabList web views in order. With no tab list the count
 * is 2.
 */
public class WebViewPagerAdapter extends PagerAdapter
{
  private Context context;
  private View leftView;
  private View rightView;
  private TabStack tabList;

  public WebViewPagerAdapter(Context paramContext)
  {
    this.context = paramContext;
  }

  public void setPageViews(View paramView1, View paramView2)
  {
    this.leftView = paramView1;
    this.rightView = paramView2;
  }

  public void setTabList(TabStack paramTabStack)
  {
    this.tabList = paramTabStack;
  }

  @Override
  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    try
    {
      paramViewGroup.removeView((View)paramObject);
      return;
    }
    catch (Exception localException)
    {
      
    }
  }

  @Override
  public int getCount()
  {
    return this.tabList == null ? 2 : 2 + this.tabList.getWebViews().size();
  }

  /**
   * Gives each page its current index, so notifyDataSetChanged keeps pages that moved. Web views
   * no longer in the list get POSITION_NONE and are destroyed.
   */
  @Override
  public int getItemPosition(Object paramObject)
  {
    int i;
    if (paramObject == this.leftView)
      i = 0;
    else if (paramObject == this.rightView)
      i = 1;
    else if (this.tabList.getWebViews().contains(paramObject))
      i = 2 + this.tabList.getWebViews().indexOf(paramObject);
    else
      i = POSITION_NONE;
    return i;
  }

  @Override
  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    View localObject = null;
    try
    {
      if (paramInt == 0)
        localObject = this.leftView;
      else if (paramInt == 1)
        localObject = this.rightView;
      else
        localObject = (View)this.tabList.getWebViews().get(paramInt - 2);
      // A view may have only one parent, and addView throws if it already has one, so it is
      // removed before being re-added.
      if (paramViewGroup.indexOfChild((View)localObject) >= 0)
        paramViewGroup.removeView((View)localObject);
      paramViewGroup.addView((View)localObject);
    }
    catch (Exception localException)
    {
      
    }
    
    // The view itself is the page key, matching isViewFromObject. It is null if the lookup failed.
    return localObject;
  }

  @Override
  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }
}
