package com.obmenix.browser.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obmenix.browser.api.model.UpdateInfo;
import com.obmenix.browser.config.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDataManagerTest {

	private final String defaultServer = AppConfig.serverUrl;

	@After
	public void restoreServer() {
		AppConfig.serverUrl = defaultServer;
	}

	@Test
	public void updateCheckPostsTheMapAndReadsTheAnswer() throws Exception {
		final AtomicReference<String> body = new AtomicReference<String>();
		final String answer = "{\"versionCode\":7,\"forceUpdate\":true,\"updateInfo\":\"修复\",\"appUrl\":\"http://h/a.apk\","
				+ "\"pushVersion\":1310000005,\"pushType\":1,\"pushTitle\":\"t\",\"pushContent\":\"c\",\"pushUrl\":\"http://h/p\"}";
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				body.set(ex.getRequestMethod() + " " + new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
				boolean broken = body.get().contains("versionCode=0");
				byte[] out = answer.getBytes("UTF-8");
				ex.sendResponseHeaders(broken ? 500 : 200, broken ? -1 : out.length);
				if (!broken)
					ex.getResponseBody().write(out);
				ex.close();
			}
		});
		server.start();
		AppConfig.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("versionCode", "3");
			map.put("deviceId", "a b");
			UpdateInfo info = AppDataManager.getInstance().checkUpdate(map);
			assertTrue(body.get(), body.get().startsWith("POST ") && body.get().contains("deviceId=a+b"));
			assertEquals(7, info.getVersionCode());
			assertTrue(info.getForceUpdate());
			assertEquals("修复", info.getUpdateInfo());
			assertEquals("http://h/a.apk", info.getAppUrl());
			assertEquals(1310000005, info.getPushVersion());
			assertEquals(1, info.getPushType());
			assertEquals("http://h/p", info.getPushUrl());

			map.put("versionCode", "0");
			assertFails(map);
		} finally {
			server.stop(0);
		}
		assertFails(new HashMap());
	}

	private static void assertFails(HashMap map) {
		try {
			AppDataManager.getInstance().checkUpdate(map);
			fail("no exception");
		} catch (Exception expected) {
		}
	}
}
