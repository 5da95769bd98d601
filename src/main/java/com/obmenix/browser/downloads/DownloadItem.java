/*
 * Shared between the download thread, which writes received, contentLength, file and state, and
 * the UI, which polls them. state moves from WAITING to RUNNING and then to DONE or FAILED. Its
 * values also serve as indexes into the list screen's labels.
 */
package com.obmenix.browser.downloads;

import java.io.File;

/**
 * One download: what to fetch and how far it got. fileName is null when the server named none;
 * the manager then takes the URL's last path segment.
 */
public final class DownloadItem {
	public static final int STATE_WAITING = 0;
	public static final int STATE_RUNNING = 1;
	public static final int STATE_DONE = 2;
	public static final int STATE_FAILED = 3;

	final String url;
	final String mimeType;
	final String cookie;
	final String referer;
	String fileName;
	/** Expected size in bytes, 0 or less when unknown. */
	long contentLength;
	long received;
	/**
	 * The only volatile field, so a state change made on the download thread becomes visible to
	 * the polling UI thread.
	 */
	volatile int state = STATE_WAITING;
	File file;

	public DownloadItem(String url, String mimeType, String cookie, String fileName, String referer, long contentLength) {
		this.url = url;
		this.mimeType = mimeType;
		this.cookie = cookie;
		this.fileName = fileName;
		this.referer = referer;
		this.contentLength = contentLength;
	}

	public String getFileName() {
		return fileName;
	}

	public int getState() {
		return state;
	}

	/** 0..100, or -1 while the size is unknown. */
	public int getProgress() {
		// Example: 2,500 of 10,000 bytes gives 25. The product is formed as a long, so large files
		// do not overflow before the division.
		return contentLength > 0 ? (int) (received * 100 / contentLength) : -1;
	}

	/** The saved file, once the download has started. */
	public File getFile() {
		return file;
	}
}
