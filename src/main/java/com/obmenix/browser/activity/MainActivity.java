/*
 * Runs the browser screen. A WebViewPager's first two pages are the home grid and the navigation
 * page, and the pages after them are the WebViews of one TabStack from the static windows list.
 * Every address opened goes through addPage, which makes a page with the shared clients and the
 * current settings. showPages then refreshes the pager with switchingWindow set, so onPageSelected
 * keeps the stack's indexes. Settings are read from browser_setting on every resume and after
 * updateSetting, then pushed to all pages.
 */
package com.obmenix.browser.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.service.BackService;
import com.obmenix.browser.tab.TabStack;
import com.obmenix.browser.traffic.TrafficStats;
import com.obmenix.browser.ui.AlertDialogBuilder;
import com.obmenix.browser.ui.BarActionListener;
import com.obmenix.browser.ui.BottomCircleView;
import com.obmenix.browser.ui.BottomTabView;
import com.obmenix.browser.ui.HomeNineView;
import com.obmenix.browser.ui.NaviPage;
import com.obmenix.browser.ui.SearchInputPanel;
import com.obmenix.browser.ui.UrlInputPanel;
import com.obmenix.browser.util.AppCleaner;
import com.obmenix.browser.webview.ApcWebView;
import com.obmenix.browser.webview.WebViewPager;
import com.yinsiliulanqi.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The browser: the home grid and the navigation page, then the pages of the current window.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, BarActionListener,
		ViewPager.OnPageChangeListener {

	/** Every window of pages; the pager shows one of them. */
	public static ArrayList<TabStack> windows = new ArrayList<TabStack>();
	/** The address of the last page that finished loading. */
	public static String lastUrl;

	/** font_size index 0..4 to the pages' text zoom. */
	static final int[] TEXT_ZOOM = {50, 75, 100, 150, 200};
	/** rotate_screen 0..2 to the screen orientation. */
	private static final int[] ORIENTATIONS = {ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
			ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE};
	/** The top bar's colour for skins 0..5. */
	static final int[] SKIN_COLORS = {R.color.top_bar_bg_blue, R.color.top_bar_bg_red, R.color.top_bar_bg_green,
			R.color.top_bar_bg_xg, R.color.top_bar_bg_black, R.color.top_bar_bg_orange};
	/** BottomCircleView's backgrounds: 8 control, 9 and 10 roll collapsed and expanded, 11..15 its buttons. */
	static final int[] CIRCLE_BUTTONS = {0, 0, 0, 0, 0, 0, 0, 0, R.drawable.circle_control, R.drawable.circle_roll,
			R.drawable.circle_roll_open, R.drawable.circle_back, R.drawable.circle_forward, R.drawable.circle_menu,
			R.drawable.circle_windows, R.drawable.circle_home};
	/**
	 * A leading scheme is a letter, then letters, digits, plus or minus, then a colon, as in
	 * "about:" or "tel:"; normalizeUrl leaves such addresses unchanged.
	 */
	private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+-]*:");

	/** The index in windows of the window shown. */
	int currentWindow;
	/**
	 * True only inside showPages while the pager refreshes, so onPageSelected ignores the
	 * selections the refresh itself causes and the TabStack keeps the index and lastIndex set by
	 * addPage.
	 */
	private boolean switchingWindow;
	private ViewGroup mainLayout;
	View topBar;
	private TextView urlBar;
	private ImageView webIcon;
	ProgressBar progressBar;
	HomeNineView homeView;
	NaviPage naviPage;
	/** The main menu while it is shown over the page. */
	private View naviMenu;
	/** The screenshot panel (short_cut_page). */
	private Dialog shortcutPanel;
	/** Counts the traffic so far on the network left when the connection changes. */
	private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			TrafficStats.getInstance().updateCounters(networkType());
		}
	};
	BottomTabView bottomTabView;
	BottomCircleView bottomCircleView;
	private UrlInputPanel urlPanel;
	private SearchInputPanel searchPanel;
	/** The address or search panel while one is open. */
	private View panel;
	/**
	 * Every page made by newPage shares this client, the chrome client and the scroll listener;
	 * menu and download listeners are made for each page.
	 */
	private final MainWebViewClient pageClient = new MainWebViewClient(this);
	private final MainChromeClient chromeClient = new MainChromeClient(this);
	private final PageScrollListener scrollListener = new PageScrollListener(this);

	HomeItemStore database;
	WebViewPager webViewPager;
	/**
	 * Replaced, not mutated, by loadSettings, so a reference kept across onResume or updateSetting
	 * goes stale.
	 */
	BrowserSettings browserSettings;
	HomeItemClickListener homeListener;

	/** Page up/down options: 0 the volume keys, 1 the on-screen buttons. */
	boolean[] pageUpOptions = new boolean[2];

	/**
	 * Shared with the ScreenshotClickListener made in captureScreenshot: screenshot holds the
	 * latest capture, and shortcutFile is reset to null on each new one.
	 */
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
		// With ACTION_VIEW and the url extra, handleIntent opens the address in the current
		// window; the extra takes precedence over the intent's data.
		intent.setAction(Intent.ACTION_VIEW);
		context.startActivity(intent);
	}

	/** PNG bytes of a bitmap, as the store keeps favicons. */
	static byte[] encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Writes a JPEG of the bitmap into the screenshot folder; null when that fails. */
	static File saveBitmap(Bitmap bitmap) {
		try {
			// mkdirs returns false when the folder already exists, so its result is not used; any
			// later failure to write is caught below and gives null.
			File dir = new File(Environment.getExternalStorageDirectory(), "apc/ApcBrowser/screenshot");
			dir.mkdirs();
			File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// compress can return false without throwing, and then no file is returned.
			return written ? file : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Group 1 is the name after filename=, without the quotes and up to the next semicolon or
	 * quote.
	 */
	private static final Pattern FILE_NAME = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

	/** The file name a Content-Disposition header gives, or null. */
	static String parseContentDisposition(String contentDisposition) {
		if (contentDisposition == null)
			return null;
		Matcher m = FILE_NAME.matcher(contentDisposition);
		// Example: attachment; filename="report 1.pdf"; size=9 gives report 1.pdf.
		return m.find() ? m.group(1).trim() : null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		database = HomeItemStore.getInstance();
		// Read here for the start-up code; onResume reads the settings and applies them again.
		loadSettings();
		mainLayout = (ViewGroup) findViewById(R.id.main_layout);
		topBar = findViewById(R.id.top_bar);
		urlBar = (TextView) findViewById(R.id.top_url_edit);
		urlBar.setOnClickListener(this);
		webIcon = (ImageView) findViewById(R.id.top_web_icon);
		progressBar = (ProgressBar) findViewById(R.id.top_progress_bar);
		bottomTabView = (BottomTabView) findViewById(R.id.bottom_tab_view);
		bottomTabView.setListener(this);
		bottomCircleView = (BottomCircleView) findViewById(R.id.bottom_bar);
		bottomCircleView.setListener(this);
		homeListener = new HomeItemClickListener(this);
		homeView = (HomeNineView) getLayoutInflater().inflate(R.layout.home, null);
		homeView.setClickListener(homeListener);
		homeView.findViewById(R.id.search_text).setOnClickListener(this);
		urlPanel = new UrlInputPanel(this);
		searchPanel = new SearchInputPanel(this);
		webViewPager = (WebViewPager) findViewById(R.id.viewpager);
		naviPage = (NaviPage) getLayoutInflater().inflate(R.layout.navi_page, null);
		// The home grid and the navigation page are inflated without a parent and handed to the
		// pager as its first two pages.
		webViewPager.setPageViews(homeView, naviPage);
		webViewPager.setOnPageChangeListener(this);
		// windows is static and outlives this activity, so it is emptied and given one new
		// TabStack before the first showWindow; otherwise stacks holding an earlier MainActivity's
		// pages would be shown.
		windows.clear();
		windows.add(new TabStack());
		showWindow(0);
		// Applies the saved skin once the bars exist.
		homeListener.applyBackground(AppConfig.skinType);
		AppCleaner.setBrightness(this, AppConfig.brightnessLevel);
		startService(new Intent(this, BackService.class));
		// init comes before the receiver is registered and before any onPause, since both of those
		// call TrafficStats.getInstance().
		TrafficStats.init(this, networkType());
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		findViewById(R.id.pageup_btn).setOnClickListener(this);
		findViewById(R.id.pagedown_btn).setOnClickListener(this);
		updatePageUpVisibility();
		// Handled last, once the first window exists, so a link that launched the app opens in it.
		handleIntent(getIntent());
	}

	/** 0 on wifi, 1 on a mobile network (TrafficStats' types). */
	private int networkType() {
		NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network counts as mobile and gives 1.
		return network != null && network.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
	}

	/** Saves the traffic counted so far. */
	@Override
	protected void onPause() {
		super.onPause();
		// The counters are brought up to date for the current network type before they are saved
		// and reset.
		TrafficStats.getInstance().updateCounters(networkType());
		TrafficStats.getInstance().saveAndReset();
	}

	@Override
	protected void onDestroy() {
		// The receiver registered in onCreate is removed before the base class takes this activity
		// off MainApplication's list.
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// findWindow runs first because the windows screen may have closed the window shown while
		// this activity was in the background.
		findWindow();
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		findWindow();
		loadSettings();
		applySettings();
	}

	/** The windows screen may have removed the window shown: then the last one is shown. */
	private void findWindow() {
		// A window closed elsewhere is no longer in the list and gives -1. Example: with windows
		// A, B and C and B shown, closing B shows C, which is now at index 1.
		int index = windows.indexOf(webViewPager.getTabList());
		if (index < 0)
			showWindow(windows.size() - 1);
		else
			currentWindow = index;
	}

	private void handleIntent(Intent intent) {
		if (intent.hasExtra("webview_index")) {
			int index = intent.getIntExtra("webview_index", 0);
			// An index equal to windows.size() asks for a new window, e.g. with 3 windows, index 3
			// adds a fourth.
			if (index == windows.size())
				windows.add(new TabStack());
			showWindow(index);
		}
		if (intent.getBooleanExtra("updateHome", false))
			homeView.refresh();
		if (intent.hasExtra("newVer"))
			offerUpdate(intent);
		// The window is chosen above first, so a url that comes with webview_index opens in that
		// window through openUrlAt(url, -1).
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			// The url extra comes from openFromHistory, and the data string comes from an outside
			// link.
			String url = intent.hasExtra("url") ? intent.getStringExtra("url") : intent.getDataString();
			if (url != null)
				openUrlAt(url, -1);
		}
	}

	private void offerUpdate(Intent intent) {
		final String appUrl = intent.getStringExtra("appUrl");
		AlertDialogBuilder builder = new AlertDialogBuilder(this).setTitle("发现新版本")
				.setMessage(intent.getStringExtra("updateInfo"))
				.setPositiveButton("升级", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
					}
				});
		// With forceUpdate set, the dialog has only the upgrade button.
		if (!intent.getBooleanExtra("forceUpdate", false))
			builder.setNegativeButton(R.string.cancel, null);
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the QR scanner is started for a result, with request code 0, and its SCAN_RESULT
		// text opens in the current window.
		if (resultCode == RESULT_OK && data != null && data.getStringExtra("SCAN_RESULT") != null)
			openUrlAt(data.getStringExtra("SCAN_RESULT"), -1);
	}

	/** Reads "browser_setting" into browserSettings. */
	private void loadSettings() {
		browserSettings = BrowserSettings.load(this);
	}

	/** Applies browserSettings to the screen, the bottom bars and every page. */
	private void applySettings() {
		// Cookie acceptance is set once on the CookieManager, not for each page.
		CookieManager.getInstance().setAcceptCookie(browserSettings.cookieEnabled);
		// rotateScreen indexes ORIENTATIONS: 0 unspecified, 1 portrait, 2 landscape.
		setRequestedOrientation(ORIENTATIONS[browserSettings.rotateScreen]);
		// Each resume and settings change shows the bars again, in the form browserMode chooses.
		setBarsShown(true);
		// Every page in every window gets the new settings, not only the page shown.
		for (TabStack stack : windows) {
			for (Object page : stack.getWebViews())
				applySettings((WebView) page);
		}
	}

	private void applySettings(WebView page) {
		WebSettings settings = page.getSettings();
		settings.setLoadsImagesAutomatically(browserSettings.loadImage);
		settings.setJavaScriptEnabled(browserSettings.jsEnabled);
		// fontSize indexes TEXT_ZOOM, e.g. the default 2 gives 100 percent and 4 gives 200.
		settings.setTextZoom(TEXT_ZOOM[browserSettings.fontSize]);
		settings.setSavePassword(browserSettings.rememberPassword);
		settings.setSaveFormData(browserSettings.saveFormData);
		settings.setPluginState(browserSettings.pluginEnabled ? WebSettings.PluginState.ON : WebSettings.PluginState.OFF);
		// Scripts may open windows by themselves only when rejectPopup is false.
		settings.setJavaScriptCanOpenWindowsAutomatically(!browserSettings.rejectPopup);
	}

	/** Shows or hides the top bar and the bottom bar the browse mode chooses. */
	void setBarsShown(boolean shown) {
		topBar.setVisibility(shown ? View.VISIBLE : View.GONE);
		// browserMode 0 shows the tab bar and 1 the circle bar; any other value hides both.
		bottomTabView.setVisibility(shown && browserSettings.browserMode == 0 ? View.VISIBLE : View.GONE);
		bottomCircleView.setVisibility(shown && browserSettings.browserMode == 1 ? View.VISIBLE : View.GONE);
	}

	/** Saves a setting to "browser_setting" (type 0 boolean, 1 int) and applies it to the pages. */
	void updateSetting(int type, String key, boolean boolVal, int intVal) {
		SharedPreferences.Editor editor = getSharedPreferences("browser_setting", Context.MODE_PRIVATE).edit();
		if (type == 0)
			editor.putBoolean(key, boolVal);
		else
			editor.putInt(key, intVal);
		// commit writes synchronously, so the loadSettings below reads the value just put.
		editor.commit();
		loadSettings();
		applySettings();
	}

	/** Reads the saved page up/down options into pageUpOptions and shows the buttons as they say. */
	void updatePageUpVisibility() {
		SharedPreferences sp = getSharedPreferences("apcPre", Context.MODE_PRIVATE);
		pageUpOptions[0] = sp.getBoolean("vol_pageup", false);
		pageUpOptions[1] = sp.getBoolean("btn_pageup", false);
		// Only the button option changes the layout; onKeyDown reads the volume option again on
		// every key press.
		findViewById(R.id.pageup_layout).setVisibility(pageUpOptions[1] ? View.VISIBLE : View.GONE);
	}

	/** Pages the page shown up or down; false on the home and navigation pages. */
	private boolean pageBy(boolean up) {
		WebView page = currentPage();
		if (page == null)
			return false;
		// pageUp(false) and pageDown(false) move by about a page instead of jumping to the top or
		// the bottom.
		if (up)
			page.pageUp(false);
		else
			page.pageDown(false);
		return true;
	}

	/** With vol_pageup saved, the volume keys page the page shown. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the volume does not change. On the home and
		// navigation pages pageBy returns false, and the key goes on to the system.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				&& getSharedPreferences("apcPre", Context.MODE_PRIVATE).getBoolean("vol_pageup", false)
				&& pageBy(keyCode == KeyEvent.KEYCODE_VOLUME_UP))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	/** Fills screenshot from the screen shown and shows it in the screenshot panel. */
	void captureScreenshot() {
		// The panel and its listener are built on the first capture and reused after that.
		if (shortcutPanel == null) {
			View view = getLayoutInflater().inflate(R.layout.short_cut_page, null);
			shortcutImage = (ImageView) view.findViewById(R.id.short_cut_image);
			shortcutSwitch = (Button) view.findViewById(R.id.shortcut_switch);
			shortcutShare = view.findViewById(R.id.shortcut_share);
			shortcutSave = view.findViewById(R.id.shortcut_save);
			ScreenshotClickListener listener = new ScreenshotClickListener(this);
			shortcutSwitch.setOnClickListener(listener);
			shortcutShare.setOnClickListener(listener);
			shortcutSave.setOnClickListener(listener);
			shortcutPanel = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			shortcutPanel.setContentView(view);
		}
		// The capture has the pager's current size in RGB_565, two bytes per pixel without alpha,
		// e.g. 720 by 1280 pixels takes about 1.8 MB.
		screenshot = Bitmap.createBitmap(webViewPager.getWidth(), webViewPager.getHeight(), Bitmap.Config.RGB_565);
		webViewPager.draw(new Canvas(screenshot));
		shortcutImage.setImageBitmap(screenshot);
		shortcutShown = true;
		shortcutSwitch.setText("全部网页");
		// A new capture has no saved file yet.
		shortcutFile = null;
		shortcutPanel.show();
	}

	/** The page shown, or null on the home and navigation pages. */
	WebView currentPage() {
		// TabStack index 2 means a web page is shown; 0 and 1 are the home grid and the navigation
		// page, as onPageSelected sets them.
		return webViewPager.getTabList().getIndex() == 2 ? webViewPager.getCurrentWebView() : null;
	}

	/** Shows window index with the page it was on. */
	void showWindow(int index) {
		currentWindow = index;
		// The pager's TabStack decides which pages showPages brings in.
		webViewPager.setTabList(windows.get(index));
		showPages();
	}

	private void showPages() {
		switchingWindow = true;
		webViewPager.refreshPages();
		switchingWindow = false;
		showPageInfo();
	}

	/** Puts the shown page's title and icon in the top bar, and lets the page run. */
	void showPageInfo() {
		WebView page = currentPage();
		// On the home and navigation pages the bar is emptied and the default icon is shown.
		urlBar.setText(page == null ? "" : page.getTitle());
		if (page != null && page.getFavicon() != null)
			webIcon.setImageBitmap(page.getFavicon());
		else
			webIcon.setImageResource(R.drawable.web_favicon_default);
		// The shown page is resumed; with no page shown, the progress bar is hidden.
		if (page != null)
			((ApcWebView) page).resume();
		else
			progressBar.setVisibility(View.GONE);
	}

	/** An address without a scheme gets http://. */
	static String normalizeUrl(String url) {
		return SCHEME.matcher(url).find() ? url : "http://" + url;
	}

	/** Makes a page with MainActivity's clients, listeners and settings. */
	private ApcWebView newPage() {
		ApcWebView page = new ApcWebView(this);
		page.setWebViewClient(pageClient);
		page.setWebChromeClient(chromeClient);
		page.setMenuListener(new PageMenuListener(this, page));
		page.setTouchListener(scrollListener);
		page.setSizeListener(scrollListener);
		page.setDownloadListener(new PageDownloadListener(this));
		// Applied when the page is made, so a new page follows the current browserSettings before
		// its first load.
		applySettings(page);
		return page;
	}

	/** Drops the pages after the one shown, and loads url in a new page there. */
	private void addPage(TabStack stack, String url) {
		ApcWebView page = newPage();
		// The pages after the one shown are dropped first, so the new page becomes the last.
		stack.trimAfterLast();
		stack.getWebViews().add(page);
		// lastIndex is the new page's position, e.g. with two pages it becomes 1, which
		// onPageSelected maps back to pager position 3.
		stack.setLastIndex(stack.getWebViews().size() - 1);
		// Index 2 marks a web page as shown for currentPage.
		stack.setIndex(2);
		page.loadUrl(normalizeUrl(url));
	}

	/** Opens url in window index (-1 the current one, windows.size() a new one). */
	public void openUrlAt(String url, int index) {
		// Example: with 2 windows, index 2 adds a third and switches to it; index -1 keeps
		// currentWindow and the pager's TabStack.
		if (index == windows.size())
			windows.add(new TabStack());
		if (index >= 0) {
			currentWindow = index;
			webViewPager.setTabList(windows.get(index));
		}
		// The page goes into the stack first, and then showPages refreshes the pager so that it is
		// shown.
		addPage(windows.get(currentWindow), url);
		showPages();
	}

	/** Opens url in a new window without showing it. */
	void openInBackground(String url) {
		// The new stack gets its page, but currentWindow and the pager stay as they were.
		TabStack stack = new TabStack();
		windows.add(stack);
		addPage(stack, url);
	}

	/** Loads url in the current page. */
	public void openUrlHere(String url) {
		WebView page = currentPage();
		// On the home and navigation pages there is no page to reuse, so a new one is opened.
		if (page == null)
			openUrlAt(url, -1);
		else
			page.loadUrl(normalizeUrl(url));
	}

	/** Closes the window shown and shows the one in its place; the last window closed leaves an empty one. */
	void closeWindow() {
		// Example: with windows 0, 1 and 2 and window 2 shown, closing it leaves two windows and
		// shows min(2, 1) = 1; closing window 0 shows the window that moved into index 0.
		windows.remove(currentWindow);
		if (windows.isEmpty())
			windows.add(new TabStack());
		showWindow(Math.min(currentWindow, windows.size() - 1));
	}

	/** Opens a search result page and closes the search panel. */
	public void searchFor(String url) {
		closePanel();
		// A null url only closes the panel.
		if (url != null)
			openUrlAt(url, -1);
	}

	public void closeSearchPanel() {
		closePanel();
	}

	private void showPanel(View view) {
		// Any open panel is closed first, so at most one is attached.
		closePanel();
		panel = view;
		// Added last, so it is drawn over the rest of the main layout.
		mainLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Closes the address or search panel; false when none is open. */
	public boolean closePanel() {
		if (panel == null)
			return false;
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(panel.getWindowToken(), 0);
		// Removed after the keyboard is hidden, because the hide call needs the panel's window
		// token, which detaching drops.
		mainLayout.removeView(panel);
		panel = null;
		// true tells onBackPressed that the key was used.
		return true;
	}

	/** The bookmark dialog for page: its title editable, saved by BookmarkSaveListener. */
	void showBookmarkDialog(WebView page) {
		View view = getLayoutInflater().inflate(R.layout.bookmark_dialog, null);
		EditText titleEdit = (EditText) view.findViewById(R.id.bookmark_title_edit);
		titleEdit.setText(page.getTitle());
		new AlertDialogBuilder(this).setTitle("收藏网页").setView(view)
				.setPositiveButton(R.string.confirm, new BookmarkSaveListener(this, page, titleEdit))
				.setNegativeButton(R.string.cancel, null).create().show();
	}

	/** The address bar opens the address panel, the home page's search box the search panel. */
	@Override
	public void onClick(View view) {
		// Only the address bar, the page up/down buttons and the home search box are wired to this
		// listener. The address panel starts with the shown page's address, or with empty text on
		// the home and navigation pages.
		if (view == urlBar)
			showPanel(urlPanel.showPanel(currentPage() == null ? "" : currentPage().getUrl()));
		else if (view.getId() == R.id.pageup_btn || view.getId() == R.id.pagedown_btn)
			pageBy(view.getId() == R.id.pageup_btn);
		else
			showPanel(searchPanel.showPanel(true));
	}

	@Override
	public void onAction(int code) {
		// Codes: 0 back, 1 forward, 2 main menu, 3 windows screen, 4 home.
		WebView page = currentPage();
		switch (code) {
		case 0:
			goBack();
			break;
		case 1:
			// Forward uses the page's own history first, then the pager's next page.
			if (page != null && page.canGoForward())
				page.goForward();
			else
				webViewPager.goForward();
			break;
		case 2:
			showNaviMenu();
			break;
		case 3:
			startActivity(new Intent(this, MultiWindowActivity.class));
			break;
		case 4:
			// A null or empty homeUrl shows the home grid instead of loading a page.
			if (browserSettings.homeUrl != null && browserSettings.homeUrl.length() > 0)
				openUrlAt(browserSettings.homeUrl, -1);
			else
				webViewPager.showFirstPage(true);
			break;
		}
	}

	/** The page's own history first, then the window's previous page. */
	private void goBack() {
		WebView page = currentPage();
		// When neither the page nor the pager has a previous entry, nothing happens.
		if (page != null && page.canGoBack())
			page.goBack();
		else if (webViewPager.hasPrevious())
			webViewPager.goBack();
	}

	@Override
	public void onBackPressed() {
		// Back handles the main menu first, then an active text selection, then an open panel,
		// then goBack. super.onBackPressed is never called, so Back never finishes this screen.
		if (naviMenu != null) {
			hideNaviMenu();
			return;
		}
		WebView page = currentPage();
		if (page != null && ((ApcWebView) page).endSelectionIfActive())
			return;
		if (closePanel())
			return;
		goBack();
	}

	/** Keeps the window's index and lastIndex on the page shown. */
	@Override
	public void onPageSelected(int position) {
		if (switchingWindow)
			return;
		TabStack stack = webViewPager.getTabList();
		// Example: pager position 0 gives index 0 and lastIndex -1, position 1 gives 1 and -1, and
		// position 4 gives 2 and 2.
		stack.setIndex(Math.min(position, 2));
		stack.setLastIndex(position >= 2 ? position - 2 : -1);
		showPageInfo();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** Shows the main menu (menu_page) over the page. */
	void showNaviMenu() {
		// Any menu already shown is removed first, so only one is attached.
		hideNaviMenu();
		// Inflated with mainLayout for its layout params, then added by hand below.
		naviMenu = getLayoutInflater().inflate(R.layout.menu_page, mainLayout, false);
		// The listener is built with this activity and the menu; no reference to it is kept here.
		new MenuClickListener(this, (ViewGroup) naviMenu);
		mainLayout.addView(naviMenu);
	}

	/** Closes the main menu. */
	public void hideNaviMenu() {
		mainLayout.removeView(naviMenu);
		// null marks the menu as hidden for onBackPressed and for the next showNaviMenu.
		naviMenu = null;
	}
}
