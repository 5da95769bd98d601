package com.obmenix.browser.webview;

import android.os.Handler;
import android.os.Message;

import com.obmenix.browser.activity.MainActivity;

import java.net.URLEncoder;

final class SearchHandler extends Handler
{
  final ApcWebView webView;

  SearchHandler(ApcWebView paramApcWebView)
  {
    this.webView = paramApcWebView;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
	  
	  String str;
	    switch (paramMessage.what){

		  // Opens a search for endId, encoded with the default charset. context must be a
		  // MainActivity.
		  case 4:
	          str = "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=" + URLEncoder.encode(this.webView.endId);
	          ((MainActivity)this.webView.context).openUrlHere(str);
	          return;
		  default:
			  break;
	  }
	  
  }
}
