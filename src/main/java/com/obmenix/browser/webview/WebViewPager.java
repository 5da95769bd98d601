/*
 * A ViewPager whose first two pages are fixed views and whose later pages are the web views of a
 * TabStack, with page 2 + n showing tab n. setPageViews must run before refreshPages or goForward,
 * since it creates the adapter those methods use. setTabList supplies the tabs, and refreshPages
 * pushes them to the adapter and picks the page from the stack's index. On tab pages, touch
 * interception leaves horizontal drags to the current ApcWebView while it can still scroll that
 * way, so a swipe changes pages only at a content edge.
 */
package com.obmenix.browser.webview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.tab.TabStack;

public class WebViewPager extends ViewPager
{
  private Context context;
  private WebViewPagerAdapter adapter;
  private View leftView;
  private float lastX;
  private float lastY;
  private View rightView;
  private TabStack tabList;

  public WebViewPager(Context context)
  {
    super(context);
    this.context = context;
  }

  public WebViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
  }

  public TabStack getTabList()
  {
    return this.tabList;
  }

  public void setPageViews(View leftView, View rightView)
  {
    this.leftView = leftView;
    this.rightView = rightView;
    
	this.adapter = new WebViewPagerAdapter(this.context);
    this.adapter.setPageViews(this.leftView, this.rightView);
    setAdapter(this.adapter);
  }

  public void setTabList(TabStack tabList)
  {
    this.tabList = tabList;
  }

  public void showFirstPage(boolean smoothScroll)
  {
    setCurrentItem(0, smoothScroll);
  }

  public void refreshPages()
  {
	
    if (this.tabList != null)
    {
      this.adapter.setTabList(this.tabList);
      this.adapter.notifyDataSetChanged();
      // Pages 0 and 1 are the fixed views, tabs start at position 2
      switch(this.tabList.getIndex()){
      // Index 0 or 1 chooses a fixed page and 2 jumps to the last tab, so lastIndex 3 gives page
      // 5; any other index leaves the page unchanged.
      case 0:
    	  setCurrentItem(0);
    	  break;
      case 1:
    	  setCurrentItem(1);
    	  break;
      case 2:
    		setCurrentItem(2 + this.tabList.getLastIndex());
    		break;
    	default:
    		break;
      }
    }
    
  }

  public void showSecondPage(boolean smoothScroll)
  {
    setCurrentItem(1, smoothScroll);
  }

  public WebView getCurrentWebView()
  {
    WebView web = null;
    try
    {
    	// Returns the tab at lastIndex, not necessarily the page on screen; any failure, such as a
    	// null tabList or an index out of range, yields null.
    	web = (WebView)this.tabList.getWebViews().get(this.tabList.getLastIndex());
    }
    catch (Exception e)
    {
      
    }
    return web;
  }

  @Override
  protected boolean canScroll(View view, boolean checkView, int dx, int x, int y)
  {
    return super.canScroll(view, checkView, dx, x, y);
  }

  public boolean isOnTabPage()
  {
    return getCurrentItem() >= 2;
  }

  public void goBack()
  {
    try
    {
      // On a tab page the tab stops loading before the pager steps one page left with animation;
      // page 0 stays put, and exceptions are swallowed.
      int i = getCurrentItem();
      if (i >= 2)
        ((WebView)this.tabList.getWebViews().get(i - 2)).stopLoading();
      if (i > 0)
        setCurrentItem(i - 1, true);
      return;
    }
    catch (Exception e)
    {
      
    }
  }

  public void goForward()
  {
    int i = getCurrentItem();
    if (i >= 2)
      ((WebView)this.tabList.getWebViews().get(i - 2)).stopLoading();
    // Unlike goBack, this steps without animation, only while a next page exists, and does not
    // catch exceptions.
    if (i + 1 < this.adapter.getCount())
      setCurrentItem(i + 1);
  }

  public boolean hasPrevious()
  {
    return getCurrentItem() > 0;
  }

  public void showCurrentTab()
  {
    // Jumps straight to the last tab's page, offset past the two fixed pages.
    setCurrentItem(2 + this.tabList.getLastIndex(), false);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
	  try
	    {
	      // On the fixed pages normal ViewPager paging applies.
	      if (getCurrentItem() < 2)
	        return super.onInterceptTouchEvent(event);
	      switch(event.getAction()){	       
	      case MotionEvent.ACTION_DOWN:
	        this.lastY = event.getY();
	        break;
	      case MotionEvent.ACTION_MOVE:
		        // Moves with more than one pointer stay with the child.
		        if (event.getPointerCount() > 1)
		          return false;
		        // While the current web view reports isTouchBlocked, the move stays with it.
		        if (((ApcWebView)getCurrentWebView()).isTouchBlocked())
		          return false;
		        // Let the web view scroll horizontally while it still can
		        if ((event.getX() >= this.lastX) && (((ApcWebView)getCurrentWebView()).canScrollLeft()))
		        {
		          this.lastX = event.getX();
		          return false;
		        }
		        if (event.getX() <= this.lastX && (((ApcWebView)getCurrentWebView()).canScrollRight()))
		        {
		          this.lastX = event.getX();;
		          return false;
		        }
		        // A move under 50 dp from lastX, which is 100 px at density 2.0, is not yet
		        // treated as a swipe.
		        if (Math.abs(event.getX() - this.lastX) < AppConfig.density * 50.0F)
		          return false;
		        break;
		default:
			break;
	      }
	    }
	    catch (Exception e)
	    {}
	    // Reached after a down, a move that passed the checks or a caught exception, such as a
	    // current web view that is null or not an ApcWebView; lastX is updated so the next move
	    // measures from here.
	    this.lastX = event.getX();
	    return super.onInterceptTouchEvent(event);
  }
}
