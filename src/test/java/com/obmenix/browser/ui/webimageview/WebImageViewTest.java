/*
 * Loads WebImageView images from a local HttpServer that counts requests, serves the image bytes
 * only at /logo.png and answers 404 elsewhere. load builds a view, sets its URL and idles the main
 * looper until loadState leaves 0; the test expects 1 after a load and 2 after a failure. A second
 * view of the same URL must load without a new request, so the first download has to leave a cache
 * file behind.
 */
package com.obmenix.browser.ui.webimageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WebImageViewTest {

	/**
	 * Fixed image bytes sent as the /logo.png body; the test only checks that the view ends up
	 * with a drawable.
	 */
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	@Test
	public void imageComesOverHttpThenFromItsCacheFile() throws Exception {
		final AtomicInteger hits = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				hits.incrementAndGet();
				boolean found = ex.getRequestURI().getPath().equals("/logo.png");
				// The body length for a 200, and -1 for no body on the 404.
				ex.sendResponseHeaders(found ? 200 : 404, found ? PNG.length : -1);
				if (found)
					ex.getResponseBody().write(PNG);
				ex.close();
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			WebImageView first = load(base + "/logo.png");
			assertEquals(1, first.loadState);
			assertNotNull(first.getDrawable());
			// One request so far: the first load.
			assertEquals(1, hits.get());

			// the second view finds the cached file and does not ask the server
			WebImageView second = load(base + "/logo.png");
			assertEquals(1, second.loadState);
			assertEquals(1, hits.get());

			WebImageView missing = load(base + "/none.png");
			assertEquals(2, missing.loadState);
		} finally {
			server.stop(0);
		}
	}

	private static WebImageView load(String url) throws InterruptedException {
		WebImageView view = new WebImageView(RuntimeEnvironment.getApplication(), null);
		view.setImageUrl(url);
		// Up to 250 rounds of 20 ms, about five seconds; each idle runs the messages the loading
		// thread posted to the main looper.
		for (int i = 0; i < 250 && view.loadState == 0; i++) {
			Thread.sleep(20);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		return view;
	}
}
