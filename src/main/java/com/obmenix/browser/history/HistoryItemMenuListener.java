/*
 * Handles the long-press popup for one favorite entry. Id 1 opens its URL through MainActivity,
 * and id 2 deletes it from the store by URL, drops it from favoriteItems and redraws the list. Any
 * other id does nothing.
 */
package com.obmenix.browser.history;

import com.obmenix.browser.activity.MainActivity;
import com.obmenix.browser.data.HistoryItem;
import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.menu.MenuItem2;
import com.obmenix.browser.menu.MenuItemListener;

final class HistoryItemMenuListener
  implements MenuItemListener
{
  final HistoryActivity activity;
  private final HistoryItem entry;
  
  HistoryItemMenuListener(HistoryActivity activity, HistoryItem entry)
  {
    this.activity = activity;
    this.entry = entry;
  }
  
  @Override
  public final void onItemClick(MenuItem2 item, int id)
  {
    switch (id)
    {
    case 1: 
      MainActivity.openFromHistory(activity, entry.getUrl());
      break;
    case 2: 
      HomeItemStore.getInstance().deleteItem(entry.getUrl());
      // entry is the object taken from the row's tag, which is the same element held in
      // favoriteItems, so remove finds it.
      activity.favoriteItems.remove(entry);
      activity.favoritesAdapter.notifyDataSetChanged();
      break;
    default: 
      break;
    }
  }
}
