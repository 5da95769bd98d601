/*
 * Checks the dialog PushActivity shows for a push and what happens after each button. press builds
 * the screen from an intent with push_type, title, content and push_url extras. It takes the
 * latest dialog, checks its title and that the wanted button is visible, then clicks it and
 * requires the activity to finish. The tests then read which activity, if any, the closed screen
 * started.
 */
package com.obmenix.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yinsiliulanqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {
	private static final String URL = "http://127.0.0.1:8080/files/news.html";

	/** Opens the push screen and presses the dialog's button; the screen must close. */
	private static PushActivity press(int type, int button) {
		Intent push = new Intent().putExtra("push_type", type).putExtra("title", "今日新闻")
				.putExtra("content", "点击查看").putExtra("push_url", URL);
		PushActivity a = Robolectric.buildActivity(PushActivity.class, push).setup().get();
		// Whichever dialog was shown last in this test, which here is the one the push screen
		// opened during setup.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("今日新闻", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(button).getVisibility());
		dialog.findViewById(button).performClick();
		assertTrue(a.isFinishing());
		return a;
	}

	@Test
	public void confirmOpensThePushedUrlInMainActivity() {
		// With type 1 the positive button forwards push_url to MainActivity as an ACTION_VIEW
		// intent under the "url" extra.
		Intent started = shadowOf(press(1, R.id.positive_btn)).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(URL, started.getStringExtra("url"));
	}

	@Test
	public void cancelAndAPushWithoutUrlTypeOnlyClose() {
		// The negative button of a type 1 push only closes the screen and starts nothing.
		assertNull(shadowOf(press(1, R.id.negative_btn)).getNextStartedActivity());
		// any type but 1 has one confirm button, even with a url
		assertNull(shadowOf(press(0, R.id.middle_btn)).getNextStartedActivity());
	}
}
