/*
 * Builds the rows of one of HistoryActivity's two lists. It reads the activity's list field on
 * every call instead of keeping its own copy, so clears and deletions made elsewhere show once
 * notifyDataSetChanged runs. Each row carries its HistoryItem as the view tag, and the activity's
 * click and long-click handlers read it back from there.
 */
package com.obmenix.browser.history;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmenix.browser.data.HistoryItem;
import com.yinsiliulanqi.R;

/**
 * One adapter type serves both lists. showFavorites picks favoriteItems or historyItems, and a
 * null list counts as empty.
 */
final class HistoryListAdapter
  extends BaseAdapter
{
  final HistoryActivity activity;
  /**
   * True means favoriteItems and false means historyItems; the value is set once, in the
   * constructor.
   */
  private boolean showFavorites;
  
  public HistoryListAdapter(HistoryActivity activity, boolean showFavorites)
  {
    this.activity = activity;
    this.showFavorites = showFavorites;
  }
  
  public final int getCount()
  {
    if (showFavorites)
    {
      if (activity.favoriteItems != null) {
        return activity.favoriteItems.size();
      }
    }
    else if (activity.historyItems != null) {
      return activity.historyItems.size();
    }
    return 0;
  }
  
  /**
   * No item or id is exposed, so callers take the entry from the row's tag instead.
   */
  public final Object getItem(int position)
  {
    return null;
  }
  
  public final long getItemId(int position)
  {
    return 0L;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    // A recycled row is reused, and the icon, title and URL are all overwritten below, so nothing
    // from its old entry remains.
    if (convertView == null) {
      view = activity.getLayoutInflater().inflate(R.layout.url_input_list_item, parent, false);
    }
    HistoryItem item;
    if (showFavorites) {
      item = (HistoryItem)activity.favoriteItems.get(position);
    } else {
      item = (HistoryItem)activity.historyItems.get(position);
    }
    // The tag must be set here, since onItemClick and onItemLongClick cast it back to HistoryItem.
    view.setTag(item);
    // Favicon bytes are decoded on every bind, and without them the default icon is set. A null or
    // empty title shows a fixed placeholder text instead.
    if (item.getFavicon() != null) {
      ((ImageView)view.findViewById(R.id.url_input_item_icon)).setImageBitmap(BitmapFactory.decodeByteArray(item.getFavicon(), 0, item.getFavicon().length));
    } else {
      ((ImageView)view.findViewById(R.id.url_input_item_icon)).setImageResource(R.drawable.web_favicon_default);
    }
    ((TextView)view.findViewById(R.id.url_input_item_title)).setText((item.getTitle() != null) && (item.getTitle().length() > 0) ? item.getTitle() : "未标题");
    ((TextView)view.findViewById(R.id.url_input_item_url)).setText(item.getUrl());
    
    return view;
  }
}
