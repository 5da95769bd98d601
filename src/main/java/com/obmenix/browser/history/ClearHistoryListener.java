/*
 * Handles the confirm button of the clear-all dialog. It empties the store group and the in-memory
 * list for the page now shown, then tells that page's adapter to redraw.
 */
package com.obmenix.browser.history;

import android.content.DialogInterface;

import com.obmenix.browser.data.HomeItemStore;

final class ClearHistoryListener
  implements DialogInterface.OnClickListener
{
  final HistoryActivity activity;
  
  ClearHistoryListener(HistoryActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    // The selected page decides what is emptied: store 1 and favoriteItems on page 0, store 0 and
    // historyItems otherwise.
    if (activity.favoritesPageShown)
    {
      HomeItemStore.getInstance().clearItems(1);
      activity.favoriteItems.clear();
      // Both the store and the list are emptied, because the adapter reads only the activity's
      // list.
      activity.favoritesAdapter.notifyDataSetChanged();
    }
    else
    {
      HomeItemStore.getInstance().clearItems(0);
      activity.historyItems.clear();
      activity.historyAdapter.notifyDataSetChanged();
    }
  }
}
