package com.obmenix.browser.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yinsiliulanqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {

	static class Owner extends View implements TouchListener {
		boolean told;

		Owner(Context context) {
			super(context);
		}

		public void clearSelectionPending() {
			told = true;
		}
	}

	@Test
	public void clickReachesListenerThenClosingTellsOwner() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Owner owner = new Owner(activity);
		activity.setContentView(owner);
		final MenuItem2[] clicked = new MenuItem2[1];
		final int[] clickedId = {-1};
		PopupMenu menu = new PopupMenu(activity);
		menu.init();
		menu.setOwner(owner);
		menu.addItem(new MenuItem2(1, "复制文字", (byte) 0));
		menu.addItem(new MenuItem2(4, "百度搜索", (byte) 0));
		menu.setMenuItemListener(new MenuItemListener() {
			public void onItemClick(MenuItem2 item, int id) {
				clicked[0] = item;
				clickedId[0] = id;
			}
		});
		menu.show(owner, new Rect(10, 10, 20, 20));

		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		ViewGroup tracks = (ViewGroup) window.getContentView().findViewById(R.id.tracks);
		assertEquals("百度搜索", ((TextView) tracks.getChildAt(1)).getText().toString());
		tracks.getChildAt(1).performClick();
		assertEquals(4, clickedId[0]);
		assertEquals("百度搜索", clicked[0].getTitle());
		assertFalse(window.isShowing());
		assertTrue(owner.told);
	}
}
