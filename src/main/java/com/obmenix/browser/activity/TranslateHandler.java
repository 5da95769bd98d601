/*
 * Receives TranslateThread's result code on the handler's thread and updates the translate screen;
 * resultString must already be written when code 0 arrives.
 */
package com.obmenix.browser.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Takes TranslateThread's outcome on the main thread: 0 shows resultString in the result box and
 * has its speech written for the speaker button, 1 says the translation failed. Both dismiss the
 * progress dialog.
 */
final class TranslateHandler extends Handler {
	final TranslateActivity activity;

	TranslateHandler(TranslateActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.resultText.setText(activity.resultString);
			activity.cacheSpeech(activity.resultString);
			break;
		case 1:
			Toast.makeText(activity, "翻译失败，请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		}
		// Runs for every code, even unknown ones, so the progress dialog is always closed.
		activity.progressDialog.dismiss();
	}
}
