/*
 * Drives the main activity's pop-up menu under Robolectric and checks that each entry changes the
 * page, the window and the stored settings. Every test starts with startOnPage, which builds the
 * activity and opens one page, and then uses the menu helpers to open the menu and tap an entry.
 * Dialog buttons and popup entries are reached through the latest dialog or popup window that
 * Robolectric recorded. Static configuration, the open windows and two singletons outlive a single
 * test, so reset runs both before and after each test to clear them.
 */
package com.obmenix.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.data.HistoryItem;
import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.data.TrafficRecord;
import com.obmenix.browser.downloads.DownloadListActivity;
import com.obmenix.browser.downloads.DownloadManager;
import com.obmenix.browser.history.HistoryActivity;
import com.obmenix.browser.traffic.TrafficStats;
import com.obmenix.browser.webview.ApcWebView;
import com.sun.net.httpserver.HttpServer;
import com.yinsiliulanqi.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWebViewDatabase;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Kept in a field so that a test can drive lifecycle steps such as pause after the setup has
	 * run.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity a;

	@Before
	@After
	public void reset() throws Exception {
		MainActivity.windows.clear();
		AppConfig.nightMode = false;
		AppConfig.brightnessLevel = 0;
		AppConfig.skinType = 0;
		for (Class c : new Class[] {TrafficStats.class, DownloadManager.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/**
	 * Returns the page that was just opened, and its URL is later compared with the one passed
	 * here. The -1 is passed as is to openUrlAt.
	 */
	private WebView startOnPage() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		a = controller.get();
		a.openUrlAt("http://127.0.0.1:1/p", -1);
		return a.currentPage();
	}

	/** Opens the menu with the bottom bar's code 2 and taps the entry. */
	private void menu(int id) {
		a.onAction(2);
		a.findViewById(id).performClick();
	}

	/**
	 * Finds the entry by its view tag inside the menu layout, for entries that the tests reach
	 * without an id.
	 */
	private void menu(String tag) {
		a.onAction(2);
		a.findViewById(R.id.menu_layout).findViewWithTag(tag).performClick();
	}

	/**
	 * Always acts on the most recently shown dialog, so it must follow the step that opened that
	 * dialog.
	 */
	private static void click(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/**
	 * Looks inside the most recent popup window, which is where the font, skin and long-press
	 * choices appear.
	 */
	private static View popup(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	private SharedPreferences prefs(String name) {
		return a.getSharedPreferences(name, 0);
	}

	@Test
	public void bookmarkSavesThePageWithTheEditedTitle() {
		startOnPage();
		menu(R.id.menu_fav_layout);
		// Tapping the entry closes the menu before the bookmark dialog is used.
		assertNull(a.findViewById(R.id.menu_layout));
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.bookmark_title_edit)).setText("Mine");
		click(R.id.positive_btn);
		// getItems(1) holds the saved bookmarks, as the quit test also shows, and the first row
		// must carry the edited title rather than the page's own title.
		HistoryItem row = (HistoryItem) HomeItemStore.getInstance().getItems(1).get(0);
		assertEquals("http://127.0.0.1:1/p", row.getUrl());
		assertEquals("Mine", row.getTitle());
	}

	@Test
	public void brightnessPreviewsSavesRestoresAndFollowsTheSystemAtZero() {
		startOnPage();
		menu(R.id.menu_light_layout);
		SeekBar slider = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.light_slider);
		// Progress 30 previews as a window brightness of 0.3, which is progress divided by 100,
		// before anything is saved.
		slider.setProgress(30);
		assertEquals(0.3F, a.getWindow().getAttributes().screenBrightness, 0.001F);
		click(R.id.positive_btn);
		assertEquals(30, prefs("apcPre").getInt("light_level", 0));

		menu(R.id.menu_light_layout);
		slider = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.light_slider);
		assertEquals(30, slider.getProgress());
		// Ticking the system box sets the slider to 0 and hands brightness back to the system.
		// Unticking it brings back the saved 30.
		click(R.id.slider_check_layout);
		assertEquals(0, slider.getProgress());
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, a.getWindow().getAttributes().screenBrightness, 0.001F);
		click(R.id.slider_check_layout);
		assertEquals(30, slider.getProgress());
		slider.setProgress(80);
		// Cancel throws away the unsaved 80 and goes back to the saved level, both in the window
		// and in prefs.
		click(R.id.negative_btn);
		assertEquals(0.3F, a.getWindow().getAttributes().screenBrightness, 0.001F);
		assertEquals(30, prefs("apcPre").getInt("light_level", 0));
	}

	@Test
	public void fontSizeIsSavedAndZoomsEveryPage() {
		WebView page = startOnPage();
		menu(R.id.menu_font_layout);
		// The third size is saved as 3 and gives the already open page a text zoom of 150. The
		// popup closes after the choice.
		popup(R.id.font_3).performClick();
		assertEquals(3, prefs("browser_setting").getInt("font_size", 0));
		assertEquals(150, page.getSettings().getTextZoom());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void pageUpButtonsShowWhenChosen() {
		startOnPage();
		assertEquals(View.GONE, a.findViewById(R.id.pageup_layout).getVisibility());
		menu(R.id.menu_fanye_layout);
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content_layout)).getChildAt(1).performClick();
		click(R.id.positive_btn);
		assertTrue(prefs("apcPre").getBoolean("btn_pageup", false));
		assertFalse(prefs("apcPre").getBoolean("vol_pageup", true));
		assertEquals(View.VISIBLE, a.findViewById(R.id.pageup_layout).getVisibility());
	}

	@Test
	public void volumeKeysPageOnlyWhenChosenAndOnAPage() {
		startOnPage();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
		// Without the preference the key is not consumed.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));
		prefs("apcPre").edit().putBoolean("vol_pageup", true).commit();
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, down));
		// After action code 4 the same key is no longer consumed, which the test name links to
		// being off a page.
		a.onAction(4);
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));
	}

	@Test
	public void screenshotIsShownAndSavedAsAJpegFile() {
		startOnPage();
		menu(R.id.menu_jietu_layout);
		Dialog panel = ShadowDialog.getLatestDialog();
		assertTrue(panel.isShowing());
		panel.findViewById(R.id.shortcut_save).performClick();
		// The screenshot is written only when save is pressed, and it must be a non-empty .jpg.
		assertTrue(a.shortcutFile.getName().endsWith(".jpg"));
		assertTrue(a.shortcutFile.length() > 0);
	}

	@Test
	public void skinChoiceIsAppliedAndSaved() {
		startOnPage();
		menu(R.id.menu_skin_layout);
		// The third skin is stored as type 2, and the bottom bar takes that skin's colour at once.
		popup(R.id.skin_3).performClick();
		assertEquals(2, AppConfig.skinType);
		assertEquals(2, prefs("apcPre").getInt("skin_type", 0));
		assertEquals(a.getResources().getColor(R.color.top_bar_bg_green),
				((ColorDrawable) a.findViewById(R.id.bottom_layout).getBackground()).getColor());
	}

	@Test
	public void pageBackgroundColoursEveryPageAndIsSaved() {
		WebView page = startOnPage();
		menu(R.id.menu_webbg_layout);
		click(R.id.web_bg_color_2);
		click(R.id.positive_btn);
		assertEquals(1, prefs("browser_setting").getInt("bgtype", -1));
		assertEquals(1, a.browserSettings.bgType);
		// The colour is applied by loading a URL that contains the colour string into the page.
		// The second choice is saved as bgtype 1.
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("#cce8cf"));
	}

	@Test
	public void trafficPanelShowsTheSumsClearsAndCountsOnPause() {
		startOnPage();
		Calendar now = Calendar.getInstance();
		TrafficRecord r = new TrafficRecord();
		// The two counts add up to 1048576 bytes, so the totals show the received 1536 as 1.5KB
		// for the day and the whole 1048576 as 1MB for the month.
		r.rcv = 1536;
		r.snd = 1048576 - 1536;
		// Today's day and month, with Calendar months shifted by one, so that the record counts
		// towards both the day and the month totals.
		r.day = now.get(Calendar.DAY_OF_MONTH);
		r.month = now.get(Calendar.MONTH) + 1;
		HomeItemStore.getInstance().addTrafficRecord(r);
		menu("traffic");
		assertEquals("1.5KB", ((TextView) a.findViewById(R.id.stat_day_rcv_wifi)).getText().toString());
		assertEquals("1MB", ((TextView) a.findViewById(R.id.stat_month_all_wifi)).getText().toString());
		assertEquals("0B", ((TextView) a.findViewById(R.id.stat_cur_snd_3g)).getText().toString());
		a.findViewById(R.id.traffic_clear_btn).performClick();
		assertEquals("0B", ((TextView) a.findViewById(R.id.stat_day_rcv_wifi)).getText().toString());
		// Clearing the panel also removes the stored records for the day, not only the numbers on
		// screen.
		assertEquals(0, HomeItemStore.getInstance().getDayTrafficRecords(r.day, 0).size());
		((View) a.findViewById(R.id.traffic_clear_btn).getParent().getParent()).performClick();
		assertNull(a.findViewById(R.id.menu_layout));
		// Pausing the activity writes the traffic counted so far as a new record of type 1 for
		// today.
		controller.pause();
		assertEquals(1, HomeItemStore.getInstance().getDayTrafficRecords(r.day, 1).size());
	}

	@Test
	public void nightModeIsSavedAndRepaints() {
		startOnPage();
		menu(R.id.menu_night_layout);
		assertTrue(AppConfig.nightMode);
		assertTrue(prefs("apcPre").getBoolean("night_mode", false));
		assertEquals(View.VISIBLE, a.bottomTabView.findViewById(R.id.night_mode_cover).getVisibility());
		// The home view is painted with a fixed night colour, and the cover in the bottom tab is
		// shown.
		assertEquals(-15723752, ((ColorDrawable) a.homeView.getBackground()).getColor());
	}

	@Test
	public void menuOpensTheScreensAndBackClosesIt() {
		startOnPage();
		menu("history");
		menu(R.id.menu_download_layout);
		menu(R.id.menu_more_layout);
		menu(R.id.menu_feedback_layout);
		// The started intents are read newest first, so this array lists the entries in reverse
		// order of the taps.
		for (Class c : new Class[] {FeedBackActivity.class, MoreActivity.class, DownloadListActivity.class, HistoryActivity.class})
			assertEquals(c.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.onAction(2);
		// Back closes the open menu and leaves the activity on the same page.
		a.onBackPressed();
		assertNull(a.findViewById(R.id.menu_layout));
		assertEquals("http://127.0.0.1:1/p", a.currentPage().getUrl());
	}

	@Test
	public void quitSavesTheClearChoiceClosesAndClears() {
		startOnPage();
		ContentValues visit = new ContentValues();
		visit.put("url", "http://a");
		// The history row is added before fav is set on the same values. The bookmark then has fav
		// 1, and the two rows stay apart.
		HomeItemStore.getInstance().addHistory(visit);
		visit.put("fav", 1);
		HomeItemStore.getInstance().addBookmark(visit);
		ShadowWebViewDatabase forms = shadowOf(WebViewDatabase.getInstance(a));
		forms.resetClearFormData();
		menu(R.id.menu_quit_layout);
		// Quitting without the clear box ticked keeps the history row and leaves form data alone.
		click(R.id.quit_btn);
		assertTrue(a.isFinishing());
		assertEquals(1, HomeItemStore.getInstance().getItems(0).size());
		assertFalse(forms.wasClearFormDataCalled());
		menu(R.id.menu_quit_layout);
		// Ticking the clear box saves the three clear flags. Quitting then removes the history but
		// keeps the bookmark.
		click(R.id.quit_clear_btn);
		click(R.id.quit_btn);
		for (String key : new String[] {"clearHistory", "clearCache", "clearRemember"})
			assertTrue(prefs("apcPre").getBoolean(key, false));
		assertEquals(0, HomeItemStore.getInstance().getItems(0).size());
		assertEquals(1, HomeItemStore.getInstance().getItems(1).size());
		assertTrue(forms.wasClearFormDataCalled());
	}

	@Test
	public void pageDownloadsAskThenFetchIntoTheDownloadFolder() throws Exception {
		HttpServer server = StubServer.start(0, new File("stubs/server/data"));
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
		try {
			WebView page = startOnPage();
			// The file name comes from the Content-Disposition header, which is why the file is
			// expected as saved.txt rather than sample.txt.
			shadowOf(page).getDownloadListener().onDownloadStart(base + "sample.txt", "ua", "attachment; filename=\"saved.txt\"", "text/plain", 0);
			click(R.id.positive_btn);
			shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, base + "sample.png"));
			((ApcWebView) page).onLongClick(page);
			ViewGroup tracks = (ViewGroup) popup(R.id.tracks);
			for (int i = 0; i < tracks.getChildCount(); i++)
				if (((TextView) tracks.getChildAt(i)).getText().toString().equals("下载图片"))
					tracks.getChildAt(i).performClick();
			File text = new File(DownloadManager.getFolder(), "saved.txt");
			File image = new File(DownloadManager.getFolder(), "sample.png");
			// Polls every 20 ms for up to 5 seconds until both tasks reach state 2 or higher. Task
			// 0 is the text file and task 1 the image, in the order they were started. On timeout
			// the loop just stops and the checks below fail.
			long end = System.currentTimeMillis() + 5000;
			while (DownloadManager.getInstance().getTasks().get(0).getState() < 2 || DownloadManager.getInstance().getTasks().get(1).getState() < 2)
				if (System.currentTimeMillis() > end) break; else Thread.sleep(20);
			assertTrue(Files.readAllBytes(text.toPath()).length > 0);
			assertEquals(new File("stubs/server/data/files/sample.png").length(), image.length());
			DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
			ListView rows = (ListView) list.findViewById(R.id.listView);
			// Lets the list's adapter load its rows before they are counted.
			ShadowLooper.idleMainLooper();
			assertEquals(2, rows.getAdapter().getCount());
			TextView status = (TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.down_list_item_status);
			assertEquals("已完成", status.getText().toString());
		} finally {
			// Always stops the stub server, even when a check fails.
			server.stop(0);
		}
	}
}
