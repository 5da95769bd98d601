/*
 * Turns feedback status codes into FeedBackActivity dialogs. Code 1 closes progress and opens
 * dialog 2, code 2 also clears both fields before dialog 1, and codes 0 and 3 open dialogs 0 and
 * 3. Unknown codes are ignored.
 */
package com.obmenix.browser.activity;

import android.os.Handler;
import android.os.Message;

final class FeedBackHandler extends Handler{
	final FeedBackActivity feedBack;
	
	FeedBackHandler(FeedBackActivity f) {
		feedBack = f;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			feedBack.showDialog(0);
			break;
		case 1:
			feedBack.dismissProgressDialog();
			feedBack.showDialog(2);
			break;
		case 2:
			feedBack.dismissProgressDialog();
			feedBack.contentEdit.setText("");
			feedBack.contactEdit.setText("");
			feedBack.showDialog(1);
			break;
		case 3:
			feedBack.showDialog(3);
			break;
		}
	}
}
