package com.obmenix.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obmenix.browser.data.HomeItem;
import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.ui.HomeNineView;
import com.yinsiliulanqi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeItemEditActivityTest {

	private static HomeItemEditActivity start(HomeItem item) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		HomeItemEditActivity.start(host, item);
		Intent it = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(HomeItemEditActivity.class, it).setup().get();
	}

	private static void pick(GridView grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	private static String text(HomeItemEditActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aNewShortcutPickedFromTheBookmarksIsSaved() {
		ContentValues v = new ContentValues();
		v.put("url", "http://fav");
		v.put("title", "Fav");
		v.put("fav", 1);
		HomeItemStore.getInstance().addBookmark(v);
		HomeItemEditActivity a = start(null);
		a.findViewById(R.id.fav_list_btn).performClick();
		ListView list = (ListView) a.findViewById(R.id.history_list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("http://fav", text(a, R.id.url_edit));
		assertEquals("Fav", a.previewText.getText().toString());
		a.findViewById(R.id.edit_bg_btn).performClick();
		pick(a.bgGridView, 3);
		assertEquals(HomeNineView.itemColors[3], ((GradientDrawable) a.previewItem.getBackground()).getColor().getDefaultColor());
		a.findViewById(R.id.edit_icon_btn).performClick();
		assertEquals(View.GONE, a.bgGridView.getVisibility());
		pick(a.iconGridView, 5);
		a.findViewById(R.id.edit_ok_btn).performClick();

		HomeItem saved = (HomeItem) HomeItemStore.getInstance().getItems().get(0);
		assertEquals("Fav", saved.getTitle());
		assertEquals("http://fav", saved.getUrl());
		assertEquals(3, saved.getBgIndex());
		assertEquals(5, saved.getIconIndex());
		Intent home = shadowOf(a).getNextStartedActivity();
		assertTrue(home.getBooleanExtra("updateHome", false));

		a = start(saved);
		assertEquals("http://fav", text(a, R.id.url_edit));
		((TextView) a.findViewById(R.id.title_edit)).setText("Renamed");
		a.findViewById(R.id.edit_ok_btn).performClick();
		assertEquals(1, HomeItemStore.getInstance().getItems().size());
		saved = (HomeItem) HomeItemStore.getInstance().getItems().get(0);
		assertEquals("Renamed", saved.getTitle());
		assertEquals(3, saved.getBgIndex());
		assertEquals(5, saved.getIconIndex());
	}

	@After
	public void resetWindows() {
		MainActivity.windows.clear();
	}

	@Test
	public void aLongPressedFixedItemKeepsOnlyItsColourAndAnEmptyAddressSavesNothing() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		View baidu = ((ListView) main.get().findViewById(R.id.home_list_view)).getChildAt(0).findViewById(R.id.home_item3);
		baidu.performLongClick();
		Intent it = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(2, it.getIntExtra("index", -1));
		HomeItemEditActivity a = Robolectric.buildActivity(HomeItemEditActivity.class, it).setup().get();
		assertFalse(a.findViewById(R.id.title_edit).isEnabled());
		assertFalse(a.findViewById(R.id.url_edit).isEnabled());
		a.findViewById(R.id.edit_icon_btn).performClick();
		assertEquals(View.GONE, a.iconGridView.getVisibility());
		pick(a.bgGridView, 7);
		a.findViewById(R.id.edit_ok_btn).performClick();
		assertEquals(7, a.getSharedPreferences("apcPre", 0).getInt("homeFixedBg2", -1));
		main.newIntent(shadowOf(a).getNextStartedActivity());
		ShadowLooper.idleMainLooper();
		baidu = ((ListView) main.get().findViewById(R.id.home_list_view)).getChildAt(0).findViewById(R.id.home_item3);
		assertEquals(HomeNineView.itemColors[7], ((GradientDrawable) baidu.getBackground()).getColor().getDefaultColor());
		assertEquals(0, HomeItemStore.getInstance().getItems().size());

		a = start(null);
		((TextView) a.findViewById(R.id.title_edit)).setText("No address");
		a.findViewById(R.id.edit_ok_btn).performClick();
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(0, HomeItemStore.getInstance().getItems().size());

		// OK without picking keeps the fixed item's colour
		baidu.performLongClick();
		a = Robolectric.buildActivity(HomeItemEditActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		a.findViewById(R.id.edit_ok_btn).performClick();
		assertEquals(7, a.getSharedPreferences("apcPre", 0).getInt("homeFixedBg2", -1));
	}
}
