package com.obmenix.browser.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obmenix.browser.activity.BaseActivity;
import com.obmenix.browser.activity.MainActivity;
import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.data.HistoryItem;
import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.menu.MenuItem2;
import com.obmenix.browser.menu.PopupMenu;
import com.obmenix.browser.ui.AlertDialogBuilder;
import com.yinsiliulanqi.R;

import java.util.ArrayList;

/**
 * Two-page screen of history and favorites lists from HomeItemStore. favoritesPageShown is true
 * exactly while pager page 0 is selected, and it decides which list the clear-all dialog empties.
 */
public class HistoryActivity extends BaseActivity
	implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	private HistoryViewPager pager;
	private View favTab;
	private View historyTab;
	private HistoryPagerAdapter pagerAdapter;
	ListView favoritesList;
	ArrayList favoriteItems;
	HistoryListAdapter favoritesAdapter;
	ListView historyList;
	ArrayList historyItems;
	HistoryListAdapter historyAdapter;
	View favIndicator;
	View historyIndicator;
	boolean favoritesPageShown;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private View topTab;
	private int touchX;
	private int touchY;

	public HistoryActivity()
	{
		pageChangeListener = new HistoryPageChangeListener(this);
	}

	public static void start(Context context)
	{
		context.startActivity(new Intent(context, HistoryActivity.class));
	}

	/**
	 * A tab click switches page only when the other page is selected.
	 */
	public void onClick(View v)
	{
		if ((v == favTab) && (!favoritesPageShown))
			pager.setCurrentItem(0, true);
		else if ((v == historyTab) && (favoritesPageShown))
			pager.setCurrentItem(1, true);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_page);
		pager = ((HistoryViewPager)findViewById(R.id.viewpager));
		// With two pages, a limit of 1 keeps both lists attached.
		pager.setOffscreenPageLimit(1);
		pagerAdapter = new HistoryPagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		historyList = ((ListView)getLayoutInflater().inflate(R.layout.apc_list_view, null));
		// Store number 0 fills historyItems and 1 fills favoriteItems. ClearHistoryListener clears
		// by the same numbers.
		historyItems = HomeItemStore.getInstance().getItems(0);
		historyAdapter = new HistoryListAdapter(this, false);
		historyList.setAdapter(historyAdapter);
		favoritesList = ((ListView)getLayoutInflater().inflate(R.layout.apc_list_view, null));
		favoriteItems = HomeItemStore.getInstance().getItems(1);
		favoritesAdapter = new HistoryListAdapter(this, true);
		favoritesList.setAdapter(favoritesAdapter);
		favTab = findViewById(R.id.history_top_fav);
		favTab.setOnClickListener(this);
		historyTab = findViewById(R.id.history_top_history);
		historyTab.setOnClickListener(this);
		favIndicator = findViewById(R.id.history_fav_indicator);
		historyIndicator = findViewById(R.id.history_hisotry_indicator);
		pager.setOnPageChangeListener(pageChangeListener);
		// The pager opens on page 0, so favoritesPageShown starts true to match.
		historyIndicator.setVisibility(View.GONE);
		favoritesPageShown = true;
		favoritesList.setOnItemClickListener(this);
		historyList.setOnItemClickListener(this);
		// Only favoritesList gets the long-press menu and the touch listener that records where
		// to show it.
		favoritesList.setOnItemLongClickListener(this);
		favoritesList.setOnTouchListener(this);
		topTab = findViewById(R.id.top_tab);
		// A skinType outside 0 to 5 leaves the top bar with its layout background.
		switch (AppConfig.skinType)
		{
		case 0:
			topTab.setBackgroundColor(getResources().getColor(R.color.top_bar_bg_blue));
			break;
		case 1:
			topTab.setBackgroundColor(getResources().getColor(R.color.top_bar_bg_red));
			break;
		case 2:
			topTab.setBackgroundColor(getResources().getColor(R.color.top_bar_bg_green));
			break;
		case 3:
			topTab.setBackgroundColor(getResources().getColor(R.color.top_bar_bg_xg));
			break;
		case 4:
			topTab.setBackgroundColor(getResources().getColor(R.color.top_bar_bg_black));
			break;
		case 5:
			topTab.setBackgroundColor(getResources().getColor(R.color.top_bar_bg_orange));
		}
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		// onOptionsItemSelected recognises this entry by its title, so both strings must stay
		// identical.
		menu.add("删除所有记录");
		return super.onCreateOptionsMenu(menu);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The row tag is the HistoryItem set in HistoryListAdapter.getView.
		MainActivity.openFromHistory(this, ((HistoryItem)view.getTag()).getUrl());
		finish();
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		HistoryItem item = (HistoryItem)view.getTag();
		PopupMenu menu = new PopupMenu(this);
		menu.addItem(new MenuItem2(1, "打开收藏"));
		menu.addItem(new MenuItem2(2, "删除收藏"));
		menu.setMenuItemListener(new HistoryItemMenuListener(this, item));
		// The popup opens at the last ACTION_DOWN point, in favoritesList coordinates.
		menu.show(favoritesList, new Rect(touchX, touchY, touchX, touchY));
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getTitle().equals("删除所有记录"))
			new AlertDialogBuilder(this).setTitle("删除提示").setMessage(new StringBuilder("确认删除所有").append(favoritesPageShown ? "收藏夹" : "历史记录？").toString()).setPositiveButton("确定", new ClearHistoryListener(this)).setNegativeButton("取消", null).create().show();
		return true;
	}

	/**
	 * Returning false leaves the event to the list, so clicks and long clicks still fire.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
		// remember the touch point to place the long-click popup there
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			touchX = (int)event.getX();
			touchY = (int)event.getY();
		}
		return false;
	}
}
