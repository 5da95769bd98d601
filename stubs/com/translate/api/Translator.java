package com.translate.api;

import com.translate.api.language.LanguageCode;

/**
 * Stand-in for the translation library's translate call (TranslateThread). Machine translation is
 * not rebuilt: the text comes back unchanged when both languages are the same, otherwise marked
 * with the target language, e.g. "[FRENCH] hello".
 */
public class Translator {

	public static String translate(String text, LanguageCode from, LanguageCode to) throws Exception {
		if (from == to) {
			return text;
		}
		return "[" + to.name() + "] " + text;
	}
}
