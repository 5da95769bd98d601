/*
 * Runs two downloads against a local HttpServer on a free port. One request records the Cookie and
 * Referer headers the manager sends; the other path answers 404. The test polls both items until
 * their state reaches 2 or five seconds pass, then checks the headers and that the 404 item
 * failed. reset nulls the private static instance through reflection, so each test gets a new
 * DownloadManager.
 */
package com.obmenix.browser.downloads;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	@After
	public void reset() throws Exception {
		Field instance = DownloadManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void sendsCookieAndRefererAndA404Fails() throws Exception {
		// Written on the server's thread and read by the test only after polling has seen both
		// downloads end.
		final String[] seen = new String[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/dl/", ex -> {
			// Paths ending in "gone" get 404 and skip recording, so the checked headers come only
			// from the successful request.
			boolean gone = ex.getRequestURI().getPath().endsWith("gone");
			if (!gone) {
				seen[0] = ex.getRequestHeaders().getFirst("Cookie");
				seen[1] = ex.getRequestHeaders().getFirst("Referer");
			}
			// A length of -1 sends headers with no body.
			ex.sendResponseHeaders(gone ? 404 : 200, -1);
			ex.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/dl/";
		try {
			DownloadItem ok = new DownloadItem(base + "a.txt", "text/plain", "k=v", null, "http://page/", 0);
			DownloadItem gone = new DownloadItem(base + "gone", "text/plain", null, null, "", 0);
			DownloadManager.getInstance().addTask(ok);
			DownloadManager.getInstance().addTask(gone);
			long end = System.currentTimeMillis() + 5000;
			// A state of 2 or more counts as finished; the five-second limit makes a hung download
			// fail the asserts instead of hanging the test.
			while ((ok.getState() < 2 || gone.getState() < 2) && System.currentTimeMillis() < end)
				Thread.sleep(20);
			assertEquals("k=v", seen[0]);
			assertEquals("http://page/", seen[1]);
			assertEquals(DownloadItem.STATE_FAILED, gone.getState());
		} finally {
			server.stop(0);
		}
	}
}
