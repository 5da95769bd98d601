/*
 * Background worker created for each translation request; its outcome reaches the screen only
 * through the handler messages 0 and 1.
 */
package com.obmenix.browser.activity;

import com.translate.api.Translator;
import com.translate.api.language.LanguageCode;

/**
 * Translates the input off the main thread, from the "from" spinner's language to the "to"
 * spinner's, and hands the outcome to the activity's handler: 0 with the result in resultString,
 * 1 when the translation failed.
 */
final class TranslateThread extends Thread {
	final TranslateActivity activity;
	final String text;
	final LanguageCode from;
	final LanguageCode to;

	TranslateThread(TranslateActivity a, String src) {
		activity = a;
		text = src;
		// The spinners are read here, on the main thread; a position indexes languageKeys.
		from = (LanguageCode) a.langCodeMap.get(a.languageKeys[a.fromSpinner.getSelectedItemPosition()]);
		to = (LanguageCode) a.langCodeMap.get(a.languageKeys[a.toSpinner.getSelectedItemPosition()]);
	}

	@Override
	public void run() {
		try {
			// resultString is written only on success, before message 0, so a failure leaves the
			// previous result untouched.
			activity.resultString = Translator.translate(text, from, to);
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			// Any exception the translator throws becomes message 1.
			activity.handler.sendEmptyMessage(1);
		}
	}
}
