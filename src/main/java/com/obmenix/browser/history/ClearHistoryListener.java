package com.obmenix.browser.history;

import android.content.DialogInterface;

import com.obmenix.browser.data.HomeItemStore;

final class ClearHistoryListener
  implements DialogInterface.OnClickListener
{
  final HistoryActivity activity;
  
  ClearHistoryListener(HistoryActivity activity2)
  {
    activity = activity2;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    // The selected page decides what is emptied: store 1 and historyItems on page 0, store 0 and
    // favoriteItems otherwise.
    if (activity.historyPageShown)
    {
      HomeItemStore.getInstance().clearItems(1);
      activity.historyItems.clear();
      activity.historyAdapter.notifyDataSetChanged();
    }
    else
    {
      HomeItemStore.getInstance().clearItems(0);
      activity.favoriteItems.clear();
      activity.favoritesAdapter.notifyDataSetChanged();
    }
  }
}
