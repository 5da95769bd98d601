/*
 * Tests HistoryActivity's two pages, bookmarks first and history second, over a store that open
 * fills with one entry of each. Rows are built straight from each list's adapter, so clicks can be
 * fired without laying out the lists. The tests cover switching tabs, opening a row in
 * MainActivity, deleting a bookmark from the long-press popup, and the clear-all item acting only
 * on the page shown.
 */
package com.obmenix.browser.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obmenix.browser.activity.MainActivity;
import com.obmenix.browser.data.HomeItemStore;
import com.yinsiliulanqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	private static HistoryActivity open() {
		HomeItemStore store = HomeItemStore.getInstance();
		ContentValues v = new ContentValues();
		v.put("url", "http://fav");
		v.put("title", "Fav");
		// "fav" set to 1 marks the bookmark; the asserts below read bookmarks through getItems(1)
		// and history through getItems(0).
		v.put("fav", 1);
		store.addBookmark(v);
		v = new ContentValues();
		v.put("url", "http://seen");
		v.put("title", "Seen");
		store.addHistory(v);
		return Robolectric.buildActivity(HistoryActivity.class).setup().get();
	}

	private static View row(ListView list, int position) {
		// A fresh row with no recycled view, also used as the view handed to the click listeners.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void tabsSwitchPagesAndATapOpensThePage() {
		HistoryActivity a = open();
		assertEquals("Fav", ((android.widget.TextView) row(a.favoritesList, 0).findViewById(R.id.url_input_item_title)).getText().toString());
		a.findViewById(R.id.history_top_history).performClick();
		// The history tab moves the pager to page 1 and shows its indicator in place of the
		// bookmarks one.
		assertEquals(1, ((HistoryViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals(View.VISIBLE, a.historyIndicator.getVisibility());
		assertEquals(View.GONE, a.favIndicator.getVisibility());
		// Tapping a history row sends its URL to MainActivity as ACTION_VIEW under "url" and
		// closes this screen.
		a.historyList.performItemClick(row(a.historyList, 0), 0, 0);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://seen", it.getStringExtra("url"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void longPressOnTheFirstPageDeletesTheBookmark() {
		HistoryActivity a = open();
		// The listener is called directly; the popup it opens is read from the application shadow,
		// and the second child of its tracks container is the delete action.
		a.favoritesList.getOnItemLongClickListener().onItemLongClick(a.favoritesList, row(a.favoritesList, 0), 0, 0);
		ViewGroup tracks = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.tracks);
		tracks.getChildAt(1).performClick();
		// Only the bookmark goes; the history entry stays, so deleting acts on the long-pressed
		// page's items.
		assertEquals(0, HomeItemStore.getInstance().getItems(1).size());
		assertEquals(0, a.favoritesList.getAdapter().getCount());
		assertEquals(1, HomeItemStore.getInstance().getItems(0).size());
	}

	@Test
	public void clearAllEmptiesTheListOfTheShownPage() {
		HistoryActivity a = open();
		// The menu item carries only its title, the text of the clear-all entry; the confirm
		// dialog's positive button does the clearing.
		a.onOptionsItemSelected(new RoboMenuItem(RuntimeEnvironment.getApplication()).setTitle("删除所有记录"));
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
		assertEquals(0, HomeItemStore.getInstance().getItems(1).size());
		assertEquals(0, a.favoritesList.getAdapter().getCount());
		assertEquals(1, HomeItemStore.getInstance().getItems(0).size());

		// On the history page the same item clears history, and the bookmarks stay empty from the
		// first round.
		a.findViewById(R.id.history_top_history).performClick();
		a.onOptionsItemSelected(new RoboMenuItem(RuntimeEnvironment.getApplication()).setTitle("删除所有记录"));
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
		assertEquals(0, HomeItemStore.getInstance().getItems(0).size());
		assertEquals(0, a.historyList.getAdapter().getCount());
	}
}
