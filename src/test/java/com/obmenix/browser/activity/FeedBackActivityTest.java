package com.obmenix.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.obmenix.browser.config.AppConfig;
import com.sun.net.httpserver.HttpServer;
import com.yinsiliulanqi.R;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private final String defaultServer = AppConfig.serverUrl;

	@After
	public void restoreServer() {
		AppConfig.serverUrl = defaultServer;
	}

	/** Fills the fields, presses send and returns the message of the dialog that follows. */
	private static String send(FeedBackActivity a, String content, String contact) throws Exception {
		a.contentEdit.setText(content);
		a.contactEdit.setText(contact);
		ShadowDialog.reset();
		a.findViewById(R.id.setting_feedback_btn).performClick();
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 300 && ShadowDialog.getLatestDialog().findViewById(R.id.dialg_text_text) == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialg_text_text)).getText().toString();
	}

	@Test
	public void sendPostsContentContactAndDevice() throws Exception {
		HttpServer stub = server.StubServer.start(0, data.getRoot());
		AppConfig.serverUrl = "http://127.0.0.1:" + stub.getAddress().getPort();
		try {
			FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
			assertEquals(a.getString(R.string.feedback_success), send(a, "页面太慢", "me@example.com"));
			Dialog told = ShadowDialog.getLatestDialog();
			told.findViewById(R.id.middle_btn).performClick();
			assertFalse(told.isShowing());
			assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
			assertEquals("", a.contentEdit.getText().toString());
			assertEquals("", a.contactEdit.getText().toString());
			String stored = URLDecoder.decode(new String(Files.readAllBytes(new File(data.getRoot(), "feedback.txt").toPath()), "UTF-8"), "UTF-8");
			assertTrue(stored, stored.contains("content=页面太慢") && stored.contains("contact=me@example.com")
					&& stored.contains("\"appkey\":\"yinsiliulanqi\"") && stored.contains("\"resolution\":\"" + a.getResources().getDisplayMetrics().widthPixels + "x"));
		} finally {
			stub.stop(0);
		}
	}

	@Test
	public void emptyContentAndFailedSend() throws Exception {
		FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		assertEquals(a.getString(R.string.feedback_need_content), send(a, "  ", "x"));

		// no server answers: the failure dialog, and the text stays for another try
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		AppConfig.serverUrl = "http://127.0.0.1:" + closed.getLocalPort();
		assertEquals(a.getString(R.string.feedback_failed), send(a, "内容", "x"));
		assertEquals("内容", a.contentEdit.getText().toString());
	}
}
