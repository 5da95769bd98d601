package com.obmenix.net.http;

import java.util.Map;

/**
 * An API call built by BaseRequest.buildRequest and run by HttpClient.execute. requestType 1 (the
 * one BaseRequest sets) posts the params form-urlencoded.
 */
public class HttpRequest {
	private Object sender;
	private String url;
	private String title;
	private int requestType;
	private Map params;

	public void setSender(Object sender) {
		this.sender = sender;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public Map getParams() {
		return params;
	}

	public void setParams(Map params) {
		this.params = params;
	}
}
