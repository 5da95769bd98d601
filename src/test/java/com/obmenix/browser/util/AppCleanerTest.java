package com.obmenix.browser.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.view.WindowManager;
import android.webkit.WebViewDatabase;

import com.obmenix.browser.MainApplication;
import com.obmenix.browser.activity.BaseActivity;
import com.obmenix.browser.data.HomeItemStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebViewDatabase;

@RunWith(RobolectricTestRunner.class)
public class AppCleanerTest {

	@Test
	public void quittingClearsWhatThePrefsAsk() {
		MainApplication app = MainApplication.getInstance();
		HomeItemStore store = HomeItemStore.getInstance();
		ContentValues page = new ContentValues();
		page.put("url", "http://a");
		store.addHistory(page);
		page.put("fav", 1);
		store.addBookmark(page);
		ShadowWebViewDatabase db = Shadows.shadowOf(WebViewDatabase.getInstance(app));
		db.resetClearFormData();

		app.finishAll();
		assertEquals(1, store.getItems(0).size());
		assertFalse(db.wasClearFormDataCalled());

		app.getSharedPreferences("apcPre", 0).edit().putBoolean("clearHistory", true)
				.putBoolean("clearCache", true).putBoolean("clearRemember", true).commit();
		BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
		app.finishAll();
		assertTrue(screen.isFinishing());
		assertEquals(0, store.getItems(0).size());
		assertEquals(1, store.getItems(1).size());
		assertTrue(db.wasClearFormDataCalled());
	}

	@Test
	public void brightnessZeroFollowsTheSystem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppCleaner.setBrightness(activity, 40);
		assertEquals(0.4F, activity.getWindow().getAttributes().screenBrightness, 0.001F);
		AppCleaner.setBrightness(activity, 0);
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, activity.getWindow().getAttributes().screenBrightness, 0.001F);
	}
}
