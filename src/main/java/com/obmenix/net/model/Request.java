package com.obmenix.net.model;

/**
 * A request for HttpClient.send: the url, a tag handed back in the Response, and the category
 * that says how to fetch it.
 */
public class Request {
	private String url;
	private Object tag;
	private String category;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
