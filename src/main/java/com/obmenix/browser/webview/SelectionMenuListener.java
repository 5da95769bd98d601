/*
 * Carries out the selection menu's item clicks on the web view reached through the
 * SelectionMenuHandler that built the menu: copy, share, translate, or a search queued to
 * searchHandler.
 */
package com.obmenix.browser.webview;

import com.obmenix.browser.activity.TranslateActivity;
import com.obmenix.browser.menu.MenuItem2;
import com.obmenix.browser.menu.MenuItemListener;

/**
 * Dispatches on item id 1 to 4. Each action receives selectedText.
 */
final class SelectionMenuListener
  implements MenuItemListener
{
  final SelectionMenuHandler handler;

  SelectionMenuListener(SelectionMenuHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public final void onItemClick(MenuItem2 item, int id)
  {
    if (id == 1)
    {
      this.handler.webView.copyToClipboard(this.handler.webView.selectedText);
    }
    else if (id == 2)
    {
      this.handler.webView.shareText(this.handler.webView.selectedText);
    }
    else if (id == 3)
    {
      TranslateActivity.start(this.handler.webView.context, this.handler.webView.selectedText);
    }
    else if (id == 4)
    {
      // Id 4 is forwarded to searchHandler as message what 4.
      this.handler.webView.searchHandler.sendEmptyMessage(4);
    }
    // Cleared after any click, even with an unknown id, so SelectionMenuHandler will show a menu
    // for the next selection.
    this.handler.webView.selectionPending = false;
  }
}
