package com.obmenix.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.tab.TabStack;
import com.obmenix.browser.webview.WebViewPager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The browser: the home grid and the navigation page, then the pages of the current window.
 */
public class MainActivity extends BaseActivity {

	/** Every window of pages; the pager shows one of them. */
	public static ArrayList<TabStack> windows = new ArrayList<TabStack>();
	/** The address of the last page that finished loading. */
	public static String lastUrl;

	HomeItemStore database;
	WebViewPager webViewPager;
	BrowserSettings browserSettings;
	HomeItemClickListener homeListener;

	/** Page up/down options: 0 the volume keys, 1 the on-screen buttons. */
	boolean[] pageUpOptions = new boolean[2];

	Bitmap screenshot;
	File shortcutFile;
	boolean shortcutShown;
	Button shortcutSwitch;
	View shortcutShare;
	View shortcutSave;
	ImageView shortcutImage;

	/** Opens url in the browser from another screen. */
	public static void openFromHistory(Context context, String url) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("url", url);
		intent.setAction(Intent.ACTION_VIEW);
		context.startActivity(intent);
	}

	/** PNG bytes of a bitmap, as the store keeps favicons. */
	static byte[] encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Writes a JPEG of the bitmap into the screenshot folder; null when that fails. */
	static File saveBitmap(Bitmap bitmap) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "apc/ApcBrowser/screenshot");
			dir.mkdirs();
			File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return written ? file : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static final Pattern FILE_NAME = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

	/** The file name a Content-Disposition header gives, or null. */
	static String parseContentDisposition(String contentDisposition) {
		if (contentDisposition == null)
			return null;
		Matcher m = FILE_NAME.matcher(contentDisposition);
		return m.find() ? m.group(1).trim() : null;
	}

	/** Saves a setting to "browser_setting" (type 0 boolean, 1 int) and applies it to the pages. */
	void updateSetting(int type, String key, boolean boolVal, int intVal) {
	}

	/** Shows the page up/down buttons and arms the volume keys as pageUpOptions say. */
	void updatePageUpVisibility() {
	}

	/** Fills screenshot from the current page and shows it in the screenshot panel. */
	void captureScreenshot() {
	}

	/** Opens url in window index (-1 the current one, windows.size() a new one). */
	public void openUrlAt(String url, int index) {
	}

	/** Loads url in the current page. */
	public void openUrlHere(String url) {
	}

	/** Opens a search result page and closes the search panel. */
	public void searchFor(String url) {
	}

	public void closeSearchPanel() {
	}

	/** Closes the main menu. */
	public void hideNaviMenu() {
	}
}
