package com.obmenix.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obmenix.browser.tab.TabStack;
import com.yinsiliulanqi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiWindowActivityTest {

	static class Page extends WebView {
		boolean stopped;

		Page() {
			super(RuntimeEnvironment.getApplication());
		}

		public String getTitle() {
			return "Page";
		}

		public void stopLoading() {
			stopped = true;
		}
	}

	@After
	public void resetWindows() {
		MainActivity.windows.clear();
	}

	private static TabStack window(Page page, int lastIndex) {
		TabStack ts = new TabStack();
		if (page != null)
			ts.getWebViews().add(page);
		ts.setLastIndex(lastIndex);
		MainActivity.windows.add(ts);
		return ts;
	}

	private static View card(MultiWindowActivity a, int i, int id) {
		return ((ViewGroup) a.findViewById(R.id.window_layout)).getChildAt(i).findViewById(id);
	}

	@Test
	public void cardsOpenDeleteAndAddWindows() {
		Page page = new Page();
		window(null, -1);
		TabStack second = window(page, 0);
		window(null, -1);
		MultiWindowActivity a = Robolectric.buildActivity(MultiWindowActivity.class).setup().get();
		assertEquals("3", ((TextView) a.findViewById(R.id.window_num_tv)).getText().toString());
		assertEquals("2. Page", ((TextView) card(a, 1, R.id.window_item_title)).getText().toString());

		card(a, 0, R.id.window_item_del_btn).performClick();
		assertEquals(2, MainActivity.windows.size());
		assertSame(second, MainActivity.windows.get(0));
		assertEquals("2", ((TextView) a.findViewById(R.id.window_num_tv)).getText().toString());
		assertEquals("1. Page", ((TextView) card(a, 0, R.id.window_item_title)).getText().toString());
		card(a, 0, R.id.window_item_del_btn).performClick();
		assertTrue(page.stopped);
		assertEquals(View.GONE, card(a, 0, R.id.window_item_del_btn).getVisibility());

		card(a, 0, R.id.window_item_image).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(0, it.getIntExtra("webview_index", -1));
		assertTrue(a.isFinishing());

		a = Robolectric.buildActivity(MultiWindowActivity.class).setup().get();
		a.findViewById(R.id.window_plus).performClick();
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("webview_index", -1));
	}

	@Test
	public void aLastIndexPastThePagesShowsTheLastPage() {
		window(new Page(), 3);
		window(null, -1);
		MultiWindowActivity a = Robolectric.buildActivity(MultiWindowActivity.class).setup().get();
		assertEquals("1. Page", ((TextView) card(a, 0, R.id.window_item_title)).getText().toString());
		assertEquals("2. 初始页", ((TextView) card(a, 1, R.id.window_item_title)).getText().toString());
		assertEquals(View.VISIBLE, card(a, 0, R.id.window_item_del_btn).getVisibility());
	}
}
