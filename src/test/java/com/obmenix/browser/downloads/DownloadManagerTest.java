package com.obmenix.browser.downloads;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	@After
	public void reset() throws Exception {
		Field instance = DownloadManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void sendsCookieAndRefererNamesByUrlAndListsTheStates() throws Exception {
		final String[] seen = new String[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/dl/", ex -> {
			boolean gone = ex.getRequestURI().getPath().endsWith("gone");
			if (!gone) {
				seen[0] = ex.getRequestHeaders().getFirst("Cookie");
				seen[1] = ex.getRequestHeaders().getFirst("Referer");
			}
			byte[] body = "hello".getBytes();
			ex.sendResponseHeaders(gone ? 404 : 200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/dl/";
		try {
			DownloadItem ok = new DownloadItem(base + "a.txt?x=1", "text/plain", "k=v", null, "http://page/", 0);
			DownloadItem gone = new DownloadItem(base + "gone", "text/plain", null, null, "", 0);
			DownloadManager.getInstance().addTask(ok);
			DownloadManager.getInstance().addTask(gone);
			long end = System.currentTimeMillis() + 5000;
			while ((ok.getState() < 2 || gone.getState() < 2) && System.currentTimeMillis() < end)
				Thread.sleep(20);

			assertEquals(DownloadItem.STATE_DONE, ok.getState());
			assertEquals(100, ok.getProgress());
			File file = new File(DownloadManager.getFolder(), "a.txt");
			assertEquals("hello", new String(Files.readAllBytes(file.toPath())));
			assertEquals("k=v", seen[0]);
			assertEquals("http://page/", seen[1]);
			assertEquals(DownloadItem.STATE_FAILED, gone.getState());

			DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
			ListView view = (ListView) list.findViewById(com.yinsiliulanqi.R.id.listView);
			ShadowLooper.idleMainLooper();
			assertEquals(2, view.getAdapter().getCount());
			TextView status = (TextView) view.getAdapter().getView(1, null, view).findViewById(com.yinsiliulanqi.R.id.down_list_item_status);
			assertEquals("已完成", status.getText().toString());
		} finally {
			server.stop(0);
		}
	}
}
