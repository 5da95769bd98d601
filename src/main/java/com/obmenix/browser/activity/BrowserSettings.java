/*
 * Holds one snapshot of the browser preferences. load builds a new instance on every call from the
 * private "browser_setting" file, so callers reload after a change instead of mutating a shared
 * object.
 */
package com.obmenix.browser.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The browser settings stored in "browser_setting", as the settings screen and the pages use
 * them.
 */
final class BrowserSettings {
	/**
	 * 0 shows the bottom tab bar and 1 the circle bar, as MainActivity.setBarsShown chooses.
	 */
	int browserMode;
	boolean loadImage;
	boolean jsEnabled;
	boolean rememberPassword;
	boolean saveFormData;
	boolean cookieEnabled;
	boolean defaultBrowser;
	int defaultSearch;
	/**
	 * Index 0..4 into MainActivity.TEXT_ZOOM; the default 2 gives 100 percent.
	 */
	int fontSize;
	boolean rejectPopup;
	/**
	 * Index 0..2 into MainActivity's ORIENTATIONS; the default 0 leaves the orientation
	 * unspecified.
	 */
	int rotateScreen;
	/**
	 * null until a home page is saved; MainActivity treats null and an empty string alike and
	 * shows the home grid instead.
	 */
	String homeUrl;
	boolean pluginEnabled;
	/** Page background colour 0..2 chosen in the main menu, -1 for none. */
	int bgType = -1;

	/** Reads "browser_setting"; a setting not saved gets its default. */
	static BrowserSettings load(Context context) {
		BrowserSettings settings = new BrowserSettings();
		SharedPreferences preferences = context.getSharedPreferences(
				"browser_setting", Context.MODE_PRIVATE);
		settings.browserMode = preferences.getInt("browser_mode",
				0);
		settings.loadImage = preferences.getBoolean(
				"load_image", true);
		settings.jsEnabled = preferences
				.getBoolean("js_enable", true);
		settings.rememberPassword = preferences.getBoolean(
				"rem_pass", true);
		settings.saveFormData = preferences.getBoolean(
				"save_formdata", true);
		settings.cookieEnabled = preferences
				.getBoolean("enable_cookie", true);
		settings.defaultBrowser = preferences
				.getBoolean("default_browser", false);
		settings.defaultSearch = preferences.getInt(
				"default_search", 0);
		settings.fontSize = preferences.getInt(
				"font_size", 2);
		settings.rejectPopup = preferences
				.getBoolean("reject_popup", true);
		settings.rotateScreen = preferences.getInt(
				"rotate_screen", 0);
		settings.homeUrl = preferences.getString(
				"home_url", null);
		settings.pluginEnabled = preferences
				.getBoolean("enable_plugin", true);
		settings.bgType = preferences.getInt("bgtype", -1);
		return settings;
	}
}
