/*
 * Drives the windows screen under Robolectric. MainActivity gets extra windows through new intents
 * carrying "webview_index", and one of them loads a typed page. The bottom bar then starts
 * MultiWindowActivity, and the test checks its cards by position: the count label, deleting cards,
 * tapping a card and the plus button. MainActivity.windows is static and outlives each activity,
 * so resetWindows empties it after every test to keep later tests from inheriting these windows.
 */
package com.obmenix.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obmenix.browser.tab.TabStack;
import com.yinsiliulanqi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MultiWindowActivityTest {

	@After
	public void resetWindows() {
		MainActivity.windows.clear();
	}

	/**
	 * Finds a view inside the i-th child of window_layout, so i is a card's position on screen; an
	 * index past the child count makes getChildAt return null and the call fail.
	 */
	private static View card(MultiWindowActivity a, int i, int id) {
		return ((ViewGroup) a.findViewById(R.id.window_layout)).getChildAt(i).findViewById(id);
	}

	private static String title(MultiWindowActivity a, int i) {
		return ((TextView) card(a, i, R.id.window_item_title)).getText().toString();
	}

	/** The bottom bar's 窗口 opens the windows screen. */
	private static MultiWindowActivity windowsScreen(MainActivity main) {
		main.bottomTabView.findViewById(R.id.bt4).performClick();
		// Builds the screen from the very intent MainActivity started, so any extras MainActivity
		// put there reach MultiWindowActivity as they would in the app.
		return Robolectric.buildActivity(MultiWindowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void cardsOpenDeleteAndAddWindows() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Index 1 while only window 0 exists gives a second window, and the URL typed next loads
		// there; index 2 below gives a third.
		controller.newIntent(new Intent().putExtra("webview_index", 1));
		main.findViewById(R.id.top_url_edit).performClick();
		((EditText) main.findViewById(R.id.url_input_edit)).setText("b.example");
		main.findViewById(R.id.url_go_btn).performClick();
		WebView page = main.webViewPager.getCurrentWebView();
		// Kept so the assertSame after the first delete can prove the later windows shift down
		// rather than being rebuilt.
		TabStack second = MainActivity.windows.get(1);
		controller.newIntent(new Intent().putExtra("webview_index", 2));
		// a last index past the pages shows the last page
		second.setLastIndex(3);

		MultiWindowActivity a = windowsScreen(main);
		// Three windows are expected: the first still on its start page, the loaded page, and the
		// one opened at index 2; titles are numbered from 1 by position.
		assertEquals("3", ((TextView) a.findViewById(R.id.window_num_tv)).getText().toString());
		assertEquals("1. 初始页", title(a, 0));
		assertEquals("2. " + page.getTitle(), title(a, 1));

		// Deleting card 0 removes window 0, so the loaded page's window moves to index 0 and its
		// card is renumbered "1.".
		card(a, 0, R.id.window_item_del_btn).performClick();
		assertEquals(2, MainActivity.windows.size());
		assertSame(second, MainActivity.windows.get(0));
		assertEquals("2", ((TextView) a.findViewById(R.id.window_num_tv)).getText().toString());
		assertEquals("1. " + page.getTitle(), title(a, 0));
		// The page's WebView is not paused when another window goes, only when its own window is
		// deleted.
		assertFalse(shadowOf(page).wasOnPauseCalled());
		card(a, 0, R.id.window_item_del_btn).performClick();
		assertTrue(shadowOf(page).wasOnPauseCalled());
		// With one window left, its delete button is hidden.
		assertEquals(View.GONE, card(a, 0, R.id.window_item_del_btn).getVisibility());

		// Tapping a card's image sends that card's index back to MainActivity and closes the
		// windows screen.
		card(a, 0, R.id.window_item_image).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(0, it.getIntExtra("webview_index", -1));
		assertTrue(a.isFinishing());

		a = windowsScreen(main);
		a.findViewById(R.id.window_plus).performClick();
		// The plus button asks for index 1, one past the single window left.
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("webview_index", -1));
	}
}
