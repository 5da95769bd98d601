/*
 * Builds and shows the popup menu for a text selection whose rectangle arrives as the message
 * object. The menu holds copy, share, translate and search items with ids 1 to 4, and clicks go to
 * SelectionMenuListener. selectionPending keeps menus from stacking: it is set here when a menu is
 * shown and cleared by the listener after a click.
 */
package com.obmenix.browser.webview;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.obmenix.browser.menu.MenuItem2;
import com.obmenix.browser.menu.PopupMenu;

final class SelectionMenuHandler extends Handler
{
  final ApcWebView webView;

  SelectionMenuHandler(ApcWebView webView)
  {
    this.webView = webView;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    Rect rect = (Rect)msg.obj;
    // While a menu is already pending, further messages are ignored.
    if (!this.webView.selectionPending)
    {
      this.webView.resetMoved();
      // An empty or inverted rectangle, such as left 30 and right 30, shows no menu, though
      // resetMoved has already run.
      if (rect.right <= rect.left)
        return;
      // Negative left and top are clamped to 0; right and bottom are kept as given.
      rect.left = Math.max(rect.left, 0);
      rect.top = Math.max(rect.top, 0);
      MenuItem2 copyItem = new MenuItem2();
      copyItem.setTitle("复制文字");
      copyItem.setId(1);
      MenuItem2 shareItem = new MenuItem2();
      shareItem.setTitle("分享文字");
      shareItem.setId(2);
      MenuItem2 translateItem = new MenuItem2();
      translateItem.setTitle("翻译文字");
      translateItem.setId(3);
      this.webView.selectionMenu = new PopupMenu(this.webView.getContext());
      this.webView.selectionMenu.init();
      this.webView.selectionMenu.setOwner(this.webView);
      this.webView.selectionMenu.addItem(copyItem);
      this.webView.selectionMenu.addItem(shareItem);
      this.webView.selectionMenu.addItem(translateItem);
      this.webView.selectionMenu.addItem(new MenuItem2(4, "百度搜索"));
      this.webView.selectionMenu.setMenuItemListener(new SelectionMenuListener(this));
      this.webView.selectionPending = true;
      this.webView.selectionMenu.show(this.webView, rect);
    }
  }
}
