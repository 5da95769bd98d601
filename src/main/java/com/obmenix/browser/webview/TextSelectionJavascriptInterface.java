package com.obmenix.browser.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The page's "TextSelection" object: the touch script tells through prevent() whether the
 * touched element swipes itself, and android.selection.js reports the selection, which is
 * handed on to the web view on the main thread.
 */
public class TextSelectionJavascriptInterface
{
  private final WebViewCallback callback;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private boolean preventTouch;
  private boolean receiveTouch;

  public TextSelectionJavascriptInterface(Context context, ApcWebView webView)
  {
    this.callback = webView;
  }

  public String getInterfaceName()
  {
    return "TextSelection";
  }

  public boolean isPreventTouch()
  {
    return this.preventTouch;
  }

  public void setPreventTouch(boolean preventTouch)
  {
    this.preventTouch = preventTouch;
  }

  public boolean isReceiveTouch()
  {
    return this.receiveTouch;
  }

  public void setReceiveTouch(boolean receiveTouch)
  {
    this.receiveTouch = receiveTouch;
  }

  // '123': the touched element swipes itself, so the pager must leave the swipe to the page;
  // '321': the pager may take it.
  @JavascriptInterface
  public void prevent(final String flag)
  {
    this.handler.post(new Runnable() {
      public void run() {
        preventTouch = "123".equals(flag);
        receiveTouch = true;
      }
    });
  }

  // The page's width in CSS pixels, which the web view gives its drag layer.
  @JavascriptInterface
  public void setContentWidth(final float width)
  {
    this.handler.post(new Runnable() {
      public void run() {
        callback.onContentWidthChanged(width);
      }
    });
  }

  // The selected text, the selection's rectangle in the page and the menu's in the view, as
  // JSON {"left":..,"top":..,"right":..,"bottom":..} in CSS pixels.
  @JavascriptInterface
  public void selectionChanged(final String text, final String selectionJson, final String menuJson)
  {
    this.handler.post(new Runnable() {
      public void run() {
        callback.onSelectionChanged("", text, selectionJson, menuJson);
      }
    });
  }

  @JavascriptInterface
  public void selectionEnded()
  {
    this.handler.post(new Runnable() {
      public void run() {
        callback.onSelectionEnded();
      }
    });
  }
}
