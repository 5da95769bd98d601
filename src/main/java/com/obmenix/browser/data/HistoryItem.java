/*
 * An immutable value holding one history row's title, url and icon blob as
 * HomeItemStore.getItems(int) reads them; getFavicon hands out the same array it was given, not a
 * copy.
 */
package com.obmenix.browser.data;

/**
 * A visited page or a bookmark read from HomeItemStore; favicon holds the stored icon bytes or
 * null.
 */
public class HistoryItem {
	private String title;
	private String url;
	private byte[] favicon;

	public HistoryItem(String title, String url, byte[] favicon) {
		this.title = title;
		this.url = url;
		this.favicon = favicon;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public byte[] getFavicon() {
		return favicon;
	}
}
