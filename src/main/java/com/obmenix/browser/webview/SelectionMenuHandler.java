package com.obmenix.browser.webview;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.obmenix.browser.menu.MenuItem2;
import com.obmenix.browser.menu.PopupMenu;

final class SelectionMenuHandler extends Handler
{
  final ApcWebView webView;

  SelectionMenuHandler(ApcWebView paramApcWebView)
  {
    this.webView = paramApcWebView;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    Rect localRect = (Rect)paramMessage.obj;
    // msg.obj must be a Rect. A pending menu blocks new ones, so repeated messages don't stack
    // menus.
    if (!this.webView.selectionPending)
    {
      this.webView.resetMoved();
      // An empty or inverted rect shows no menu.
      if (localRect.right <= localRect.left)
        return;
      Rect tmpTect = localRect;
      int i = tmpTect.left;
      // Clamping left and top to 0 edits the message's Rect in place.
      int j = Math.max(i, 0);
      localRect.left = j;
      int k = localRect.top;
      int l = Math.max(k, 0);
      localRect.top = l;
      MenuItem2 localMenuItem2_1 = new MenuItem2();
      localMenuItem2_1.setTitle("复制文字");
      // Item ids 1 to 4 must match the branches in SelectionMenuListener.
      localMenuItem2_1.setId(1);
      MenuItem2 localMenuItem2_2 = new MenuItem2();
      localMenuItem2_2.setTitle("分享文字");
      localMenuItem2_2.setId(2);
      MenuItem2 localMenuItem2_3 = new MenuItem2();
      localMenuItem2_3.setTitle("翻译文字");
      localMenuItem2_3.setId(3);
      this.webView.menuBuilder = new PopupMenu(this.webView.getContext());
      this.webView.menuBuilder.init();
      this.webView.menuBuilder.setOwner(this.webView);
      this.webView.menuBuilder.addItem(localMenuItem2_1);
      this.webView.menuBuilder.addItem(localMenuItem2_2);
      this.webView.menuBuilder.addItem(localMenuItem2_3);
      this.webView.menuBuilder.addItem(new MenuItem2(4, "百度搜索", (byte)0));
      this.webView.menuBuilder.setMenuItemListener(new SelectionMenuListener(this));
      // Set before show. SelectionMenuListener clears it after any click.
      this.webView.selectionPending = true;
      this.webView.menuBuilder.show(this.webView, localRect);
    }
  }
}
