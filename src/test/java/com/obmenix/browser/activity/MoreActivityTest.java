/*
 * Drives the settings screen under Robolectric. Its list has one expanding section or action per
 * row: privacy, browsing and web settings at rows 0 to 2, and update check, restore, downloads,
 * guide and about at rows 3 to 7. Each test opens the activity fresh, uses tap to click a row and
 * run the posted main-looper work, and then checks stored prefs, dialogs, started intents or the
 * colours painted on screen. A system property changes how spinners report their selection, and
 * static configuration is changed during the tests. reset puts all of this back after each test.
 */
package com.obmenix.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.webkit.CookieManager;
import android.webkit.WebViewDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obmenix.browser.MainApplication;
import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.downloads.DownloadListActivity;
import com.sun.net.httpserver.HttpServer;
import com.yinsiliulanqi.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
	/**
	 * Keeps the configured server URL so that reset can restore it after the update test points it
	 * at the stub.
	 */
	private final String server = AppConfig.serverUrl;
	private ActivityController<MoreActivity> controller;
	private MoreActivity activity;
	private ListView list;

	@Before
	public void open() {
		// a spinner tells its listener after layout, as on a device (not at once with no view)
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		controller = Robolectric.buildActivity(MoreActivity.class).setup();
		activity = controller.get();
		list = (ListView) activity.findViewById(R.id.more_list_view);
	}

	@After
	public void reset() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
		AppConfig.serverUrl = server;
		AppConfig.skinType = 0;
		MainActivity.lastUrl = null;
	}

	/**
	 * Runs the main looper after the click so that posted work, such as expanding a section, is
	 * done before the row is checked. An expanded row holds a second child, the panel.
	 */
	private ViewGroup tap(int position) {
		View row = list.getChildAt(position);
		list.performItemClick(row, position, position);
		ShadowLooper.idleMainLooper();
		return (ViewGroup) row;
	}

	private SharedPreferences prefs(String name) {
		return activity.getSharedPreferences(name, 0);
	}

	private Dialog confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.positive_btn).performClick();
		return dialog;
	}

	/**
	 * Returns the resource id that the arrow drawable was made from, which tells whether the
	 * section shows as open or closed.
	 */
	private int arrow(ViewGroup row) {
		return shadowOf(((android.widget.ImageView) row.findViewById(R.id.setting_list_item_arrow)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void oneSectionOpensAtATimeAndCollapseRemovesThePanel() {
		ViewGroup privacy = tap(0);
		assertEquals(2, privacy.getChildCount());
		assertEquals(R.drawable.list_arrow_rotate, arrow(privacy));
		// Opening a second section closes the first, so only one panel is ever attached.
		ViewGroup browse = tap(1);
		assertEquals(1, privacy.getChildCount());
		assertEquals(R.drawable.list_arrow, arrow(privacy));
		assertEquals(2, browse.getChildCount());
		// the header now answers through onClick, and the collapse animation ends the panel
		browse.findViewById(R.id.list_top_item).performClick();
		assertEquals(R.drawable.list_arrow, arrow(browse));
		View panel = browse.getChildAt(1);
		long now = SystemClock.uptimeMillis();
		// Stepping the animation to its start and then one second later ends it, and its end
		// removes the panel from the row.
		panel.getAnimation().getTransformation(now, new Transformation());
		panel.getAnimation().getTransformation(now + 1000, new Transformation());
		assertEquals(1, browse.getChildCount());
	}

	@Test
	public void switchesAndSpinnersSaveUnderTheirKeys() {
		ViewGroup web = tap(2);
		View js = web.findViewById(R.id.btn_enable_js);
		// JavaScript starts switched on. One click saves false under js_enable and shows the off
		// image.
		assertEquals(R.drawable.switcher_on, shadowOf(js.getBackground()).getCreatedFromResId());
		js.performClick();
		assertFalse(prefs("browser_setting").getBoolean("js_enable", true));
		assertEquals(R.drawable.switcher_off, shadowOf(js.getBackground()).getCreatedFromResId());
		web.findViewById(R.id.btn_popup_btn).performClick();
		assertFalse(prefs("browser_setting").getBoolean("reject_popup", true));
		// restoring the saved position on opening writes nothing; a change is saved
		Spinner font = (Spinner) web.findViewById(R.id.spinner_font_size);
		// The spinner is set to its saved position when the panel opens, and nothing is written.
		// Only the change to 4 is saved, once the looper runs.
		assertFalse(prefs("browser_setting").contains("font_size"));
		font.setSelection(4);
		ShadowLooper.idleMainLooper();
		assertEquals(4, prefs("browser_setting").getInt("font_size", 2));
	}

	@Test
	public void homeAddressIsSavedAndShown() {
		ViewGroup browse = tap(1);
		browse.findViewById(R.id.setting_home_textview).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.input_url_edit)).setText("http://home.example/");
		confirm();
		assertEquals("http://home.example/", prefs("browser_setting").getString("home_url", null));
		TextView shown = (TextView) browse.findViewById(R.id.setting_home_url_textview);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals("http://home.example/", shown.getText().toString());
	}

	@Test
	public void clearDataClearsWhatWasTicked() {
		HomeItemStore store = HomeItemStore.getInstance();
		ContentValues page = new ContentValues();
		page.put("url", "http://a");
		store.addHistory(page);
		CookieManager.getInstance().setCookie("http://a", "k=v");
		WebViewDatabase db = WebViewDatabase.getInstance(activity);
		shadowOf(db).resetClearFormData();
		View clear = tap(0).findViewById(R.id.btn_clear_history);
		clear.performClick();
		ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content_layout);
		// Only the third choice is ticked: cookies go, while history and form data stay.
		choices.getChildAt(2).performClick();
		confirm();
		assertNull(CookieManager.getInstance().getCookie("http://a"));
		assertEquals(1, store.getItems(0).size());
		assertFalse(shadowOf(db).wasClearFormDataCalled());
		// a new dialog starts unticked, whatever was ticked before
		CookieManager.getInstance().setCookie("http://a", "k=v");
		clear.performClick();
		choices = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content_layout);
		// Choices 0 and 3 clear history and form data, and the cookie set again here survives.
		// This shows the new dialog kept none of the earlier ticks.
		choices.getChildAt(0).performClick();
		choices.getChildAt(3).performClick();
		confirm();
		assertEquals(0, store.getItems(0).size());
		assertTrue(shadowOf(db).wasClearFormDataCalled());
		assertEquals("k=v", CookieManager.getInstance().getCookie("http://a"));
	}

	@Test
	public void checkForUpdatesAsksTheServer() throws Exception {
		HttpServer stub = StubServer.start(0, new File("stubs/server/data"));
		try {
			AppConfig.serverUrl = "http://127.0.0.1:" + stub.getAddress().getPort();
			tap(3);
			NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			// Waits for up to 100 rounds of 50 ms, running the main looper each time, so that the
			// reply from the background request can post its notification.
			for (int i = 0; i < 100 && shadowOf(nm).size() == 0; i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			assertEquals(1, shadowOf(nm).size());
			assertEquals("新版本 2.0，修正了一些问题", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
		} finally {
			stub.stop(0);
		}
	}

	private int topBarColor() {
		return ((ColorDrawable) activity.findViewById(R.id.top_bar).getBackground()).getColor();
	}

	@Test
	public void restoreRemovesItsKeysAndTheSkin() {
		// Seeds three keys in each preference file. Restore must leave only bgtype and
		// light_level, for a total of 2.
		prefs("browser_setting").edit().putBoolean("js_enable", false).putString("home_url", "http://h")
				.putInt("bgtype", 1).commit();
		prefs("apcPre").edit().putInt("skin_type", 2).putBoolean("clearCache", true).putInt("light_level", 30).commit();
		AppConfig.skinType = 2;
		// The stored skin 2 differs from the skin the screen was painted with, so resuming
		// repaints the top bar green.
		controller.pause().resume();
		int green = activity.getResources().getColor(R.color.top_bar_bg_green);
		assertEquals(green, topBarColor());
		// the theme is painted again only when the skin changed
		activity.findViewById(R.id.top_bar).setBackgroundColor(0);
		controller.pause().resume();
		assertEquals(0, topBarColor());
		tap(4);
		confirm();
		assertEquals(2, prefs("browser_setting").getAll().size() + prefs("apcPre").getAll().size());
		assertEquals(1, prefs("browser_setting").getInt("bgtype", -1));
		assertEquals(30, prefs("apcPre").getInt("light_level", 0));
		// Restore also sets the skin back to 0 and paints the top bar blue.
		assertEquals(0, AppConfig.skinType);
		assertEquals(activity.getResources().getColor(R.color.top_bar_bg_blue), topBarColor());
	}

	@Test
	public void entriesOpenTheirScreensAndBackFinishes() {
		tap(5);
		assertEquals(DownloadListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		tap(6);
		Intent guide = shadowOf(activity).getNextStartedActivity();
		FirstGuideActivity guidePage = Robolectric.buildActivity(FirstGuideActivity.class, guide).setup().get();
		View flipper = guidePage.findViewById(R.id.guide_flipper);
		// The guide stays open for two clicks, and the third finishes it.
		flipper.performClick();
		flipper.performClick();
		assertFalse(guidePage.isFinishing());
		flipper.performClick();
		assertTrue(guidePage.isFinishing());
		// the version is read even when the device id lookup is refused
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		AppConfig.versionName = null;
		MainApplication.getInstance().onCreate();
		tap(7);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.about_ver)).getText().toString());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void defaultBrowserGoesThroughFakeBrowser() {
		PackageManager pm = activity.getPackageManager();
		IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
		http.addDataScheme("http");
		// Another app is registered as the preferred handler for http links. The system choice
		// therefore stays with it after the button is used.
		pm.addPreferredActivity(http, IntentFilter.MATCH_CATEGORY_SCHEME, null, new ComponentName("other.browser", "other.browser.Main"));
		MainActivity.lastUrl = "http://last.example/";
		View button = tap(1).findViewById(R.id.btn_default_browser);
		button.performClick();
		assertTrue(prefs("browser_setting").getBoolean("default_browser", false));
		// Each getNextStartedActivity call takes the next started intent, so these three checks
		// look at three launches in turn.
		assertEquals("http://last.example/", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(MoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		ComponentName fake = new ComponentName(activity, FakeBrowser.class);
		// The FakeBrowser component ends in its default state after the switch.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(fake));
		assertEquals("请选中\"默认发送\"复选框并点击APC浏览器选项", ShadowToast.getTextOfLatestToast());
		// resuming follows the system's choice, which is still the other browser
		controller.pause().resume();
		assertEquals(R.drawable.switcher_off, shadowOf(button.getBackground()).getCreatedFromResId());
	}
}
