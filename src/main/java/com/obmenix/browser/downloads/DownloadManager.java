/*
 * Keeps every task in memory for the life of the process, newest first. Each task gets one plain
 * thread that streams the HTTP body into a file of the task's name. The list screen reads the task
 * fields that the thread updates. getTasks returns a copy taken under the lock, so callers can
 * iterate while new tasks are added.
 */
package com.obmenix.browser.downloads;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches each added task over HTTP on its own thread into the download folder, keeping the tasks
 * (newest first) for DownloadListActivity.
 */
public final class DownloadManager {

	private static DownloadManager instance;
	private final ArrayList<DownloadItem> tasks = new ArrayList<DownloadItem>();

	public static synchronized DownloadManager getInstance() {
		if (instance == null)
			instance = new DownloadManager();
		return instance;
	}

	/** The folder downloads are saved in. */
	public static File getFolder() {
		return new File(Environment.getExternalStorageDirectory() + "/apc/ApcBrowser/download");
	}

	public synchronized ArrayList<DownloadItem> getTasks() {
		return new ArrayList<DownloadItem>(tasks);
	}

	public void addTask(final DownloadItem item) {
		// Example: a url ending in /files/a.apk names the file a.apk; a url with no path segment
		// falls back to download.
		if (item.fileName == null)
			item.fileName = Uri.parse(item.url).getLastPathSegment();
		if (item.fileName == null)
			item.fileName = "download";
		synchronized (this) {
			// Guarded by the same lock as getTasks, because the UI thread reads the list while
			// this runs on the caller's thread.
			tasks.add(0, item);
		}
		new Thread() {
			public void run() {
				fetch(item);
			}
		}.start();
	}

	private static void fetch(DownloadItem item) {
		item.state = DownloadItem.STATE_RUNNING;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(item.url).openConnection();
			if (item.cookie != null)
				conn.setRequestProperty("Cookie", item.cookie);
			if (item.referer != null && item.referer.length() > 0)
				conn.setRequestProperty("Referer", item.referer);
			// Any code other than 200 throws here and ends in the catch, marking the task failed.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new Exception("HTTP " + conn.getResponseCode());
			// A size given by the caller wins; getContentLength returns -1 when the server sends
			// none, which leaves the progress unknown.
			if (item.contentLength <= 0)
				item.contentLength = conn.getContentLength();
			File dir = getFolder();
			dir.mkdirs();
			// A file of the same name already in the folder is overwritten, because
			// FileOutputStream truncates by default.
			item.file = new File(dir, item.fileName);
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(item.file);
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at end of stream, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				item.received += n;
			}
			out.close();
			in.close();
			conn.disconnect();
			item.state = DownloadItem.STATE_DONE;
		} catch (Exception e) {
			item.state = DownloadItem.STATE_FAILED;
		}
	}
}
