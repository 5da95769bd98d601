package com.obmenix.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.data.HistoryItem;
import com.obmenix.browser.data.HomeItem;
import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.service.BackService;
import com.obmenix.browser.tab.TabStack;
import com.obmenix.browser.traffic.TrafficStats;
import com.obmenix.browser.ui.NaviPage;
import com.obmenix.browser.webview.ApcWebView;
import com.yinsiliulanqi.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;

	@Before
	@After
	public void resetStatics() throws Exception {
		MainActivity.windows.clear();
		MainActivity.lastUrl = null;
		AppConfig.skinType = 0;
		AppConfig.serverUrl = "http://127.0.0.1:8080";
		Field traffic = TrafficStats.class.getDeclaredField("instance");
		traffic.setAccessible(true);
		traffic.set(null, null);
	}

	private MainActivity start(Intent intent) {
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		return controller.get();
	}

	private static WebView page(MainActivity a) {
		return a.webViewPager.getCurrentWebView();
	}

	private static String loaded(MainActivity a) {
		return shadowOf(page(a)).getLastLoadedUrl();
	}

	/** Clicks slot (row * 4 + column) of the home grid. */
	private static void clickSlot(MainActivity a, int slot) {
		ViewGroup row = (ViewGroup) ((ListView) a.findViewById(R.id.home_list_view)).getChildAt(slot / 4);
		int[] ids = {R.id.home_item1, R.id.home_item2, R.id.home_item3, R.id.home_item4};
		row.findViewById(ids[slot % 4]).performClick();
	}

	private static void typeAndGo(MainActivity a, String text) {
		a.findViewById(R.id.top_url_edit).performClick();
		((EditText) a.findViewById(R.id.url_input_edit)).setText(text);
		a.findViewById(R.id.url_go_btn).performClick();
	}

	/** Long-presses the page on a hit of that type and picks the menu entry with that title. */
	private static void pageMenu(WebView page, int hitType, String extra, String title) {
		shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(hitType, extra));
		((ApcWebView) page).onLongClick(page);
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup tracks = (ViewGroup) window.getContentView().findViewById(R.id.tracks);
		for (int i = 0; i < tracks.getChildCount(); i++) {
			if (((TextView) tracks.getChildAt(i)).getText().toString().equals(title))
				tracks.getChildAt(i).performClick();
		}
	}

	@Test
	public void startsOnTheHomeGridWithTheNavigationPageBeside() throws Exception {
		MainActivity a = start(null);
		assertEquals(0, a.webViewPager.getCurrentItem());
		assertSame(a.webViewPager, a.homeView.getParent());
		View navi = (View) a.findViewById(R.id.top_tab).getParent();
		assertTrue(navi instanceof NaviPage);
		assertSame(a.webViewPager, navi.getParent());
		assertEquals(3, ((ListView) a.findViewById(R.id.home_list_view)).getAdapter().getCount());
		assertEquals(1, MainActivity.windows.size());
		assertEquals(BackService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
		assertNotNull(TrafficStats.getInstance());
		Field type = TrafficStats.class.getDeclaredField("networkType");
		type.setAccessible(true);
		assertEquals(1, type.getInt(null)); // Robolectric's network is mobile
	}

	@Test
	public void submittedAddressOpensAPageThatIsRecordedWhenLoaded() {
		MainActivity a = start(null);
		typeAndGo(a, "127.0.0.1:1/a");
		assertNull(a.findViewById(R.id.url_input_edit));
		assertEquals(2, a.webViewPager.getCurrentItem());
		WebView page = page(a);
		assertEquals("http://127.0.0.1:1/a", loaded(a));
		shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1:1/a");
		assertEquals("http://127.0.0.1:1/a", MainActivity.lastUrl);
		assertEquals("http://127.0.0.1:1/a", ((HistoryItem) HomeItemStore.getInstance().getItems(0).get(0)).getUrl());
	}

	@Test
	public void typedTextFiltersVisitedPagesAndSkipsLongerTextAfterNoMatch() {
		MainActivity a = start(null);
		HomeItemStore store = HomeItemStore.getInstance();
		store.addHistory(page("http://news.example/", "新闻", 1));
		store.addHistory(page("http://mail.example/", "邮件", 2));
		a.findViewById(R.id.top_url_edit).performClick();
		EditText input = (EditText) a.findViewById(R.id.url_input_edit);
		ListView list = (ListView) a.findViewById(R.id.url_input_listview);
		assertEquals(2, list.getAdapter().getCount());
		input.setText("新闻");
		assertEquals(1, list.getAdapter().getCount());
		input.setText("zzz");
		assertEquals(0, list.getAdapter().getCount());
		store.addHistory(page("http://zzzz.example/", "z", 3));
		input.setText("zzzz");
		assertEquals(0, list.getAdapter().getCount());
		input.setText("zz");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("http://zzzz.example/", loaded(a));
	}

	private static android.content.ContentValues page(String url, String title, int time) {
		android.content.ContentValues v = new android.content.ContentValues();
		v.put("url", url);
		v.put("title", title);
		v.put("browseTime", time);
		return v;
	}

	@Test
	public void searchOpensTheEnginesResultPageAndSavesTheKeyword() {
		MainActivity a = start(null);
		int[] engines = {R.id.search_baidu_tv, R.id.search_gouwu_tv, R.id.search_xiaoshuo_tv, R.id.search_shipin_tv};
		String[] urls = {"http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=abc",
				"http://www.amazon.cn/gp/search?ie=UTF8&camp=536&creative=3200&index=aps&keywords=abc&linkCode=ur2&tag=YOUR_AMAZON_TAG",
				"http://ad2.easou.com:8080/j10ad/ea2.jsp?channel=2&cid=YOUR_EASOU_CID&key=abc",
				"http://www.soku.com/search_video/q_abc"};
		for (int i = 0; i < engines.length; i++) {
			a.homeView.findViewById(R.id.search_text).performClick();
			a.findViewById(engines[i]).performClick();
			((EditText) a.findViewById(R.id.search_et)).setText("abc");
			a.findViewById(R.id.search_go_tv).performClick();
			assertNull(a.findViewById(R.id.search_et));
			assertEquals(urls[i], loaded(a));
		}
		assertEquals("abc", HomeItemStore.getInstance().getKeywords().get(0));
		a.homeView.findViewById(R.id.search_text).performClick();
		a.findViewById(R.id.search_back_iv).performClick();
		assertNull(a.findViewById(R.id.search_et));
	}

	@Test
	public void homeGridSlotsOpenWhatTheyStandFor() {
		MainActivity a = start(null);
		clickSlot(a, 0);
		assertEquals(TranslateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		clickSlot(a, 1);
		assertEquals(1, a.webViewPager.getCurrentItem());
		a.webViewPager.showFirstPage(false);
		clickSlot(a, 2);
		assertEquals("http://m.baidu.com", loaded(a));
		a.webViewPager.showFirstPage(false);
		clickSlot(a, 3);
		assertEquals("请先安装二维码扫描程序", ShadowToast.getTextOfLatestToast());
		Intent scan = new Intent(HomeItemClickListener.SCAN_ACTION);
		ResolveInfo scanner = new ResolveInfo();
		scanner.activityInfo = new android.content.pm.ActivityInfo();
		scanner.activityInfo.packageName = "com.google.zxing.client.android";
		scanner.activityInfo.name = "CaptureActivity";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(scan, scanner);
		clickSlot(a, 3);
		Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(HomeItemClickListener.SCAN_ACTION, started.getAction());
		shadowOf(a).receiveResult(started, MainActivity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://qr.example/"));
		assertEquals("http://qr.example/", loaded(a));
	}

	private static void saveUserItem() {
		saveUserItem(7, "mine");
	}

	private static void saveUserItem(int id, String title) {
		HomeItem item = new HomeItem();
		item.setId(id);
		item.setTitle(title);
		item.setUrl("http://mine.example/");
		HomeItemStore.getInstance().saveItem(item);
	}

	@Test
	public void fixedSlotsFollowNaviHotPageAndUserItemsFollowTheStore() {
		MainActivity a = start(null);
		saveUserItem();
		controller.newIntent(new Intent().putExtra("updateHome", true));
		String[] urls = {"http://wvs.m.taobao.com/?spm=0.0.0.0&sprefer=PARTNER_ID", "http://huosu.com/mol/",
				"http://m.fm365.com/?hmsr=PARTNER_ID&hmmd=word&hmpl=1&hmkw=home&cid=PARTNER_ID",
				"http://www.youyuwei.com", "http://ad2.easou.com:8080/j10ad/ea2.jsp?channel=2&cid=PARTNER_ID",
				"http://mine.example/"};
		for (int slot = 4; slot <= 9; slot++) {
			a.webViewPager.showFirstPage(false);
			clickSlot(a, slot);
			assertEquals(urls[slot - 4], loaded(a));
		}
		a.webViewPager.showFirstPage(false);
		clickSlot(a, 10);
		assertEquals(HomeItemEditActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// the fourth user item opens row 3, whose first slot shows it
		for (int id = 8; id <= 10; id++)
			saveUserItem(id, "mine" + id);
		a.homeView.refresh();
		ListView list = (ListView) a.findViewById(R.id.home_list_view);
		View row = list.getAdapter().getView(3, null, list);
		TextView label = (TextView) row.findViewById(R.id.home_item1).findViewById(R.id.home_item1_tv);
		assertEquals(((HomeItem) HomeItemStore.getInstance().getItems().get(3)).getTitle(), label.getText().toString());
	}

	@Test
	public void longPressDeletesAUserItem() {
		MainActivity a = start(null);
		saveUserItem();
		a.homeView.refresh();
		ViewGroup row = (ViewGroup) ((ListView) a.findViewById(R.id.home_list_view)).getChildAt(2);
		row.findViewById(R.id.home_item2).performLongClick();
		ViewGroup tracks = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.tracks);
		tracks.getChildAt(1).performClick();
		assertEquals(0, HomeItemStore.getInstance().getItems().size());
	}

	@Test
	public void navigationPageLinksOpenPagesAndPanesReloadAfterFailing() {
		MainActivity a = start(null);
		ViewGroup grid = (ViewGroup) a.findViewById(R.id.navi_hot_hot_grid);
		View last = grid.getChildAt(grid.getChildCount() - 1);
		assertEquals(((android.widget.GridView) grid).getAdapter().getCount(), grid.getChildCount());
		assertTrue(last.getBottom() <= grid.getHeight() - grid.getPaddingBottom());
		grid.getChildAt(1).findViewById(R.id.hot_item_tv).performClick();
		assertEquals("http://3g.sina.com.cn/", loaded(a));
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.top_tab);
		tabs.getChildAt(1).performClick();
		WebView news = (WebView) a.findViewById(R.id.navi_news_webview);
		assertEquals("http://127.0.0.1:8080/files/news.html", shadowOf(news).getLastLoadedUrl());
		WebViewClient client = shadowOf(news).getWebViewClient();
		client.onReceivedError(news, -2, "down", "http://127.0.0.1:8080/files/news.html");
		TextView error = (TextView) a.findViewById(R.id.navi_news_fail);
		assertEquals("获取最新新闻咨询失败，点击重新获取。请检查您的网络状况哦", error.getText().toString());
		assertEquals(View.GONE, news.getVisibility());
		AppConfig.serverUrl = "http://127.0.0.1:9";
		error.performClick();
		assertEquals("http://127.0.0.1:9/files/news.html", shadowOf(news).getLastLoadedUrl());
		client.onPageFinished(news, "http://127.0.0.1:9/files/news.html");
		assertEquals(View.VISIBLE, news.getVisibility());
		client.shouldOverrideUrlLoading(news, "http://news.example/1");
		assertEquals("http://news.example/1", loaded(a));
		tabs.getChildAt(2).performClick();
		assertEquals("http://127.0.0.1:9/files/cailing.html",
				shadowOf((WebView) a.findViewById(R.id.navi_cailing_webview)).getLastLoadedUrl());
	}

	@Test
	public void opensTrimPagesAfterTheShownOneAndThePagerKeepsTheIndexes() {
		MainActivity a = start(null);
		typeAndGo(a, "a.example");
		typeAndGo(a, "b.example");
		typeAndGo(a, "c.example");
		TabStack stack = MainActivity.windows.get(0);
		WebView first = (WebView) stack.getWebViews().get(0);
		a.onAction(0);
		a.onAction(0);
		assertEquals(2, a.webViewPager.getCurrentItem());
		assertEquals(0, stack.getLastIndex());
		a.onAction(1);
		assertEquals(1, stack.getLastIndex());
		a.onAction(0);
		typeAndGo(a, "d.example");
		assertEquals(2, stack.getWebViews().size());
		assertSame(first, stack.getWebViews().get(0));
		assertEquals(1, stack.getLastIndex());
		assertEquals(3, a.webViewPager.getCurrentItem());
		assertEquals("http://d.example", loaded(a));
		a.onAction(0);
		a.onAction(0);
		assertEquals(1, a.webViewPager.getCurrentItem());
		assertEquals(1, stack.getIndex());
		assertEquals(-1, stack.getLastIndex());
	}

	@Test
	public void backEndsPanelsThenPageHistoryThenPreviousPageThenNothing() {
		MainActivity a = start(null);
		typeAndGo(a, "a.example");
		WebView page = page(a);
		a.findViewById(R.id.top_url_edit).performClick();
		a.onBackPressed();
		assertNull(a.findViewById(R.id.url_input_edit));
		assertEquals(2, a.webViewPager.getCurrentItem());
		shadowOf(page).setCanGoBack(true);
		a.onBackPressed();
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertEquals(2, a.webViewPager.getCurrentItem());
		shadowOf(page).setCanGoBack(false);
		a.onBackPressed();
		a.onBackPressed();
		a.onBackPressed();
		assertEquals(0, a.webViewPager.getCurrentItem());
		assertFalse(a.isFinishing());
	}

	@Test
	public void bottomBarsFollowTheBrowseModeAndServeWindowsAndHome() {
		RuntimeEnvironment.getApplication().getSharedPreferences("browser_setting", 0).edit()
				.putInt("browser_mode", 1).putString("home_url", "home.example").putInt("font_size", 4)
				.putBoolean("js_enable", false).commit();
		MainActivity a = start(null);
		assertEquals(View.GONE, a.findViewById(R.id.bottom_tab_view).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_bar).getVisibility());
		View circle = a.findViewById(R.id.bottom_bar);
		circle.findViewById(R.id.roll_bt).performClick();
		circle.findViewById(R.id.bt5).performClick();
		assertEquals("http://home.example", loaded(a));
		assertEquals(200, page(a).getSettings().getTextZoom());
		assertFalse(page(a).getSettings().getJavaScriptEnabled());
		a.updateSetting(1, "font_size", true, 0);
		assertEquals(50, page(a).getSettings().getTextZoom());
		circle.findViewById(R.id.bt4).performClick();
		assertEquals(MultiWindowActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// scrolling the page down hides the bars, up shows them
		WebView page = page(a);
		page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
		page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 200, 0));
		assertEquals(View.GONE, a.findViewById(R.id.top_bar).getVisibility());
		page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_bar).getVisibility());
	}

	@Test
	public void windowsScreenSwitchesAndOpensWindows() {
		MainActivity a = start(null);
		typeAndGo(a, "a.example");
		controller.newIntent(new Intent().putExtra("webview_index", 1));
		assertEquals(2, MainActivity.windows.size());
		assertEquals(0, a.webViewPager.getCurrentItem());
		typeAndGo(a, "b.example");
		controller.newIntent(new Intent().putExtra("webview_index", 0));
		assertEquals("http://a.example", loaded(a));
		// the windows screen removed the window shown: the last one is shown
		MainActivity.windows.remove(0);
		controller.pause().resume();
		assertEquals("http://b.example", loaded(a));
	}

	@Test
	public void incomingAddressesOpenAndAnUpdateIsOffered() {
		MainActivity a = start(new Intent(Intent.ACTION_VIEW).putExtra("url", "pushed.example"));
		assertEquals("http://pushed.example", loaded(a));
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://viewed.example/")));
		assertEquals("http://viewed.example/", loaded(a));
		controller.newIntent(new Intent().putExtra("newVer", 2).putExtra("forceUpdate", true)
				.putExtra("updateInfo", "修复").putExtra("appUrl", "http://127.0.0.1:8080/files/app.apk"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.negative_btn).getVisibility());
		dialog.findViewById(R.id.positive_btn).performClick();
		Intent upgrade = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, upgrade.getAction());
		assertEquals("http://127.0.0.1:8080/files/app.apk", upgrade.getDataString());
	}

	@Test
	public void pageMenuOpensCopiesSharesBookmarksAndClosesWindows() {
		MainActivity a = start(null);
		typeAndGo(a, "a.example");
		WebView page = page(a);
		pageMenu(page, WebView.HitTestResult.PHONE_TYPE, "10086", "拨打电话");
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		assertEquals("http://a.example", loaded(a));
		pageMenu(page, WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://link.example/", "在后台新窗口打开");
		assertEquals(2, MainActivity.windows.size());
		assertSame(page, page(a));
		pageMenu(page, WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://link.example/", "复制链接地址");
		ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://link.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		pageMenu(page, WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://link.example/", "分享链接");
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://link.example/", share.getStringExtra(Intent.EXTRA_TEXT));
		pageMenu(page, WebView.HitTestResult.UNKNOWN_TYPE, null, "收藏网页");
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
		assertEquals("http://a.example", ((HistoryItem) HomeItemStore.getInstance().getItems(1).get(0)).getUrl());
		pageMenu(page, WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://link.example/", "在新窗口打开");
		assertEquals(3, MainActivity.windows.size());
		assertEquals(2, a.currentWindow);
		assertEquals("http://link.example/", loaded(a));
		pageMenu(page(a), WebView.HitTestResult.UNKNOWN_TYPE, null, "关闭窗口");
		assertEquals(2, MainActivity.windows.size());
		assertEquals(1, a.currentWindow);
		assertEquals("http://link.example/", loaded(a));
	}
}
