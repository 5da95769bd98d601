package com.translate.api.language;

/**
 * Stand-in for the translation library's languages. The constant names are the entries of
 * R.array.languageKey, in its order.
 */
public enum LanguageCode {
	ENGLISH, JAPANESE, KOREAN, CHINESE, FRENCH, GERMAN, RUSSIAN, SPANISH
}
