/*
 * Runs BackService against a StubServer serving files from a temporary folder, with
 * AppConfig.serverUrl pointed at it for each test and restored after. check writes update.json
 * with a version code and a push version, then starts the service. It waits until the service
 * stops itself, runs the main looper so posted notices arrive, and returns the notification
 * manager's shadow. Notice id 1 is the update, opening MainActivity, and id 2 the push, opening
 * PushActivity. appNotiTime and pushVer in the "apcPre" preferences survive between runs, which
 * the second test depends on.
 */
package com.obmenix.browser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obmenix.browser.activity.MainActivity;
import com.obmenix.browser.activity.PushActivity;
import com.obmenix.browser.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class BackServiceTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	/**
	 * Read when the test object is built, before startServer changes it, so restore can put the
	 * default back.
	 */
	private final String defaultServer = AppConfig.serverUrl;
	private HttpServer stub;
	/**
	 * The same preferences the service writes, so the test can read and rewind what it saved.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apcPre", 0);

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, read back through getAddress for the URL.
		stub = server.StubServer.start(0, data.getRoot());
		AppConfig.serverUrl = "http://127.0.0.1:" + stub.getAddress().getPort();
	}

	@After
	public void restore() {
		stub.stop(0);
		AppConfig.serverUrl = defaultServer;
		AppConfig.backService = null;
	}

	/** Serves a release and a push (the app is version 1) and runs the service until it stops. */
	private ShadowNotificationManager check(int versionCode, int pushVersion) throws Exception {
		// appUrl and pushUrl are relative, so the asserts expect serverUrl in front; the push
		// title and URL carry the push version so a notice can be tied to the run that posted it.
		Files.write(new File(data.getRoot(), "update.json").toPath(), ("{\"versionCode\":" + versionCode
				+ ",\"forceUpdate\":true,\"updateInfo\":\"新版\",\"appUrl\":\"/files/a.apk\",\"pushVersion\":" + pushVersion
				+ ",\"pushType\":1,\"pushTitle\":\"新闻" + pushVersion + "\",\"pushContent\":\"点击查看\",\"pushUrl\":\"/files/news.html?" + pushVersion + "\"}").getBytes("UTF-8"));
		BackService service = Robolectric.buildService(BackService.class).create().startCommand(0, 1).get();
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing first leaves only this run's notices to count, since earlier check calls posted
		// to the same manager.
		manager.cancelAll(); // the notices a run posts reach the manager only when the main looper runs
		// Up to 300 waits of 10 ms, about three seconds, for the background check to stop the
		// service.
		for (int i = 0; i < 300 && !shadowOf(service).isStoppedBySelf(); i++)
			Thread.sleep(10);
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(service).isStoppedBySelf());
		return shadowOf(manager);
	}

	private static Intent opens(Notification n, Class screen) {
		Intent intent = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Each notice's PendingIntent must be one-shot, so a tapped notice can't be fired a second
		// time.
		assertTrue((shadowOf(n.contentIntent).getFlags() & PendingIntent.FLAG_ONE_SHOT) != 0);
		return intent;
	}

	@Test
	public void aNewerVersionPostsTheUpdateNotice() throws Exception {
		Notification n = check(2, 1310000000).getNotification(1);
		assertEquals("亲,APC浏览器出新版啦", shadowOf(n).getContentTitle());
		assertEquals("还在犹豫什么，赶快点我升级！", shadowOf(n).getContentText());
		Intent intent = opens(n, MainActivity.class);
		// The update intent carries newVer, forceUpdate, updateInfo and the full apk URL for
		// MainActivity.
		assertEquals(2, intent.getIntExtra("newVer", 0));
		assertTrue(intent.getBooleanExtra("forceUpdate", false));
		assertEquals("新版", intent.getStringExtra("updateInfo"));
		assertEquals(AppConfig.serverUrl + "/files/a.apk", intent.getStringExtra("appUrl"));
	}

	@Test
	public void updateOnceInTwoDaysThenThePushOnce() throws Exception {
		// an update and a push both wait: only the update is told, and its time kept
		ShadowNotificationManager notices = check(2, 1310000005);
		// One notice only, though the push is new too.
		assertEquals(1, notices.size());
		int now = (int) (System.currentTimeMillis() / 1000);
		// appNotiTime is stored in whole seconds and must be within five of now; pushVer stays 0
		// because the push was held back.
		assertTrue(Math.abs(now - prefs.getInt("appNotiTime", 0)) < 5);
		assertEquals(0, prefs.getInt("pushVer", 0));

		// within two days the update is not told again: the push is, and its version saved
		notices = check(2, 1310000005);
		assertNull(notices.getNotification(1));
		Notification push = notices.getNotification(2);
		assertEquals("点击查看", shadowOf(push).getContentText());
		Intent intent = opens(push, PushActivity.class);
		assertEquals(1, intent.getIntExtra("push_type", 0));
		assertEquals("新闻1310000005", intent.getStringExtra("title"));
		assertEquals(AppConfig.serverUrl + "/files/news.html?1310000005", intent.getStringExtra("push_url"));
		assertEquals(1310000005, prefs.getInt("pushVer", 0));

		// Third run: the update is still within two days and pushVer already matches, so nothing
		// posts.
		assertEquals(0, check(2, 1310000005).size());
		// a newer push, the first not tapped: its notice opens the newer push
		intent = opens(check(2, 1310000006).getNotification(2), PushActivity.class);
		assertEquals("新闻1310000006", intent.getStringExtra("title"));
		assertEquals(AppConfig.serverUrl + "/files/news.html?1310000006", intent.getStringExtra("push_url"));
		// two days on, the update is told again
		prefs.edit().putInt("appNotiTime", now - 172801).commit();
		assertEquals(1, check(2, 1310000005).size());
		// no answer: nothing
		AppConfig.serverUrl += "/missing";
		assertEquals(0, check(3, 1310000009).size());
	}
}
