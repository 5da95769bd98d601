/*
 * Drives the browser's text selection under Robolectric. Each test opens a page from the address
 * bar, then plays the page script's part by calling the web view's selectionBridge directly and
 * idling the main looper so the posted work runs. The tests cover handles placed from a reported
 * selection and dragged by touch, the copy, share and translate rows of the popup menu, and how
 * touch blocking decides whether the WebViewPager or the page gets a swipe. Results are read back
 * from Robolectric shadows: the last loaded URL, the latest popup and the started activities.
 */
package com.obmenix.browser.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.obmenix.browser.activity.MainActivity;
import com.obmenix.browser.activity.TranslateActivity;
import com.obmenix.browser.webview.drag.MyAbsoluteLayout;
import com.yinsiliulanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextSelectionTest.ShadowScaledWebView.class)
public class TextSelectionTest {
	/** Robolectric's WebView has no page zoom (getScale() is 0): the page shows at 100%. */
	@Implements(WebView.class)
	public static class ShadowScaledWebView extends ShadowWebView {
		@Implementation
		protected float getScale() {
			// A scale of 1 lets the expected handle positions in the tests use the same numbers as
			// the reported CSS coordinates.
			return 1.0F;
		}
	}

	/**
	 * Set fresh by openPage before every test.
	 */
	private MainActivity activity;
	private WebViewPager pager;
	/**
	 * Cast to ApcWebView because the tests reach its selectionBridge, dragLayer, startHandle,
	 * endHandle and selectionPending fields directly.
	 */
	private ApcWebView webView;

	/** Opens a page from the address bar. */
	@Before
	public void openPage() {
		// setup() takes the activity through create, start and resume, so its views exist and can
		// be clicked.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.top_url_edit).performClick();
		((EditText) activity.findViewById(R.id.url_input_edit)).setText("a.example");
		activity.findViewById(R.id.url_go_btn).performClick();
		pager = (WebViewPager) activity.findViewById(R.id.viewpager);
		webView = (ApcWebView) pager.getCurrentWebView();
	}

	@After
	public void resetWindows() {
		// windows is static, so it is cleared after each test instead of being left for the next
		// one.
		MainActivity.windows.clear();
	}

	private static PopupWindow latestPopup() {
		// The most recently shown popup window, which is either the page menu or the selection
		// menu, depending on the step.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Picks 选择复制文字 from the page menu, as a long press on the page shows it. */
	private void selectText() {
		// A hit test of UNKNOWN_TYPE with no extra makes the long press land on plain page
		// content, not on a link or an image. The test then expects the first menu row to start
		// the selection.
		shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
		webView.onLongClick(webView);
		ViewGroup tracks = (ViewGroup) latestPopup().getContentView().findViewById(R.id.tracks);
		tracks.getChildAt(0).performClick();
		assertEquals("javascript:android.selection.longTouch();", shadowOf(webView).getLastLoadedUrl());
	}

	// What android.selection.js reports for a word at CSS left 100, top 50, right 160, bottom 70.
	private void report(String text) {
		// The content width is set before the selection is reported.
		webView.selectionBridge.setContentWidth(400);
		webView.selectionBridge.selectionChanged(text, "{\"left\":100,\"top\":50,\"right\":160,\"bottom\":70}",
				"{\"left\":100,\"top\":30,\"right\":160,\"bottom\":50}");
		// Idling runs the work the bridge posted, so assertions made right after report see its
		// effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MotionEvent touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same and meta state is 0; only the action and the
		// position matter here.
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	@Test
	public void reportPlacesHandlesThatDragTheSelectionUntilEnded() {
		selectText();
		report("word");
		// After the first report the drag layer is expected to sit inside the web view.
		assertSame(webView, webView.dragLayer.getParent());
		// Each handle is expected to be centred on its edge: start at left 100 minus half the
		// drawable width, end at right 160 minus half.
		int half = webView.startHandle.getDrawable().getIntrinsicWidth() / 2;
		MyAbsoluteLayout.LayoutParams start = (MyAbsoluteLayout.LayoutParams) webView.startHandle.getLayoutParams();
		MyAbsoluteLayout.LayoutParams end = (MyAbsoluteLayout.LayoutParams) webView.endHandle.getLayoutParams();
		assertEquals(100 - half, start.x);
		assertEquals(66, start.y);
		assertEquals(160 - half, end.x);
		assertEquals(86, end.y);

		// The test measures and lays out the layer itself so that getTop and the touch hit-testing
		// use the handle's layout params.
		webView.dragLayer.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		webView.dragLayer.layout(0, 0, 400, 400);
		assertEquals(66, webView.startHandle.getTop());
		// a drag of 40 px left and 30 px down, in two moves, moves the handle by all of it
		int x = start.x + 2;
		webView.dragLayer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, 68));
		// Two moves of (-20, +15) add up to (-40, +30): x goes from 100 - half to 60 - half and y
		// from 66 to 96.
		webView.dragLayer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 20, 83));
		webView.dragLayer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 40, 98));
		assertEquals(60 - half, start.x);
		assertEquals(96, start.y);
		// The page is told the new start position, 60 being the handle's x plus half its width.
		// Only that prefix is checked.
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript: android.selection.setStartPos(60.0"));
		webView.dragLayer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x - 40, 98));
		// A move after ACTION_UP must leave the handle where it was, so the drag ends when the
		// finger lifts.
		webView.dragLayer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 10, 98));
		assertEquals(60 - half, start.x);

		webView.selectionBridge.selectionEnded();
		shadowOf(Looper.getMainLooper()).idle();
		// Ending the selection takes the drag layer out of the web view and clears the page's
		// selection.
		assertNull(webView.dragLayer.getParent());
		assertEquals("javascript: android.selection.clearSelection();", shadowOf(webView).getLastLoadedUrl());
	}

	// The first report shows the handles, each later one the menu; clicks a menu row.
	private void clickMenuRow(int row) {
		// Each call reports again; once the handles are up, this report brings up the menu.
		report("word");
		PopupWindow menu = latestPopup();
		assertTrue(menu.isShowing());
		((ViewGroup) menu.getContentView().findViewById(R.id.tracks)).getChildAt(row).performClick();
		assertFalse(menu.isShowing());
		// Clicking a row must both dismiss the menu and clear selectionPending.
		assertFalse(webView.selectionPending);
	}

	@Test
	public void selectionMenuCopiesSharesAndTranslatesTheText() {
		selectText();
		// This first report only places the handles, so the report inside each clickMenuRow then
		// shows the menu.
		report("word");
		clickMenuRow(0);
		// Row 0 copies the text; it is read back through the legacy android.text.ClipboardManager.
		assertEquals("word", ((ClipboardManager) activity.getSystemService("clipboard")).getText().toString());
		clickMenuRow(1);
		// Row 1 shares through a chooser whose EXTRA_INTENT is a text/plain send carrying the
		// word.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("word", share.getStringExtra(Intent.EXTRA_TEXT));
		clickMenuRow(2);
		Intent translate = shadowOf(activity).getNextStartedActivity();
		assertEquals(TranslateActivity.class.getName(), translate.getComponent().getClassName());
		// Row 2 opens TranslateActivity with the word under the extra srcStr.
		assertEquals("word", translate.getStringExtra("srcStr"));
	}

	/** Whether the pager takes a swipe of 200 px to the left over the page. */
	private boolean pagerTakesSwipe() {
		pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 100));
		// Only the answer to the move counts; the down just gives the pager its starting point 200
		// px to the right.
		return pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100));
	}

	@Test
	public void pagerLeavesTheSwipeToAnElementThatSwipesItself() {
		// A freshly opened page starts with touches blocked.
		assertTrue(webView.isTouchBlocked());
		webView.selectionBridge.prevent("123");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(webView.isTouchBlocked());
		// While blocked, the pager must not take the swipe.
		assertFalse(pagerTakesSwipe());
		webView.selectionBridge.prevent("321");
		shadowOf(Looper.getMainLooper()).idle();
		// The report "321" unblocks touches, and then the pager takes the swipe.
		assertFalse(webView.isTouchBlocked());
		assertTrue(pagerTakesSwipe());
		// a lifted finger waits for the touch script's answer on the next touch
		webView.onTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
		assertTrue(webView.isTouchBlocked());
	}
}
