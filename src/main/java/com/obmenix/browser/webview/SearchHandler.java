package com.obmenix.browser.webview;

import android.os.Handler;
import android.os.Message;

import com.obmenix.browser.activity.MainActivity;

import java.net.URLEncoder;

final class SearchHandler extends Handler
{
  final ApcWebView webView;

  SearchHandler(ApcWebView webView)
  {
    this.webView = webView;
  }

  @Override
  public final void handleMessage(Message msg)
  {
	  
	  String url;
	    switch (msg.what){

		  // Opens a search for selectedText, encoded with the default charset. context must be a
		  // MainActivity.
		  case 4:
	          url = "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=" + URLEncoder.encode(this.webView.selectedText);
	          ((MainActivity)this.webView.context).openUrlHere(url);
	          return;
		  default:
			  break;
	  }
	  
  }
}
