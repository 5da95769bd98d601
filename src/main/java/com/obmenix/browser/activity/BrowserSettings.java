package com.obmenix.browser.activity;

/**
 * The browser settings stored in "browser_setting", as the settings screen and the pages use
 * them.
 */
final class BrowserSettings {
	int browserMode;
	boolean loadImage;
	boolean jsEnabled;
	boolean rememberPassword;
	boolean saveFormData;
	boolean cookieEnabled;
	boolean defaultBrowser;
	int defaultSearch;
	int fontSize;
	boolean rejectPopup;
	int rotateScreen;
	String homeUrl;
	boolean pluginEnabled;
	/** Page background colour 0..2 chosen in the main menu, -1 for none. */
	int bgType = -1;
}
