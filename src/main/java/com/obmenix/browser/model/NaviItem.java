/*
 * A mutable holder of one site's title and url; id can be set but has no getter here, so only
 * title and url are read back.
 */
package com.obmenix.browser.model;

/**
 * One site of the navigation page.
 */
public class NaviItem {
	private int id;
	private String title;
	private String url;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
