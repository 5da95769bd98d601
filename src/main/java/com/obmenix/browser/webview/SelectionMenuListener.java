package com.obmenix.browser.webview;

import com.obmenix.browser.activity.TranslateActivity;
import com.obmenix.browser.menu.MenuItem2;
import com.obmenix.browser.menu.MenuItemListener;

/**
 * Dispatches on item id 1 to 4. Each action receives endId.
 */
final class SelectionMenuListener
  implements MenuItemListener
{
  final SelectionMenuHandler handler;

  SelectionMenuListener(SelectionMenuHandler paramSelectionMenuHandler)
  {
    this.handler = paramSelectionMenuHandler;
  }

  @Override
  public final void onItemClick(MenuItem2 paramMenuItem2, int paramInt)
  {
    if (paramInt == 1)
    {
      this.handler.webView.copyToClipboard(this.handler.webView.endId);
    }
    else if (paramInt == 2)
    {
      this.handler.webView.shareText(this.handler.webView.endId);
    }
    else if (paramInt == 3)
    {
      TranslateActivity.start2(this.handler.webView.context, this.handler.webView.endId);
    }
    else if (paramInt == 4)
    {
      // Id 4 is forwarded to scrollHandler as message what 4.
      this.handler.webView.scrollHandler.sendEmptyMessage(4);
    }
    // Cleared for every id, including unknown ones, so the next selection can open a menu.
    this.handler.webView.selectionPending = false;
  }
}
