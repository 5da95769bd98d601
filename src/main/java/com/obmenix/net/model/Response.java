package com.obmenix.net.model;

/**
 * What HttpClient posts back: the request's tag and category, and the bytes read (null while
 * pending or after a failure).
 */
public class Response {
	private Object tag;
	private String category;
	private byte[] data;

	public Response(Request request, byte[] data) {
		this.tag = request.getTag();
		this.category = request.getCategory();
		this.data = data;
	}

	public Object getTag() {
		return tag;
	}

	public String getCategory() {
		return category;
	}

	public byte[] getData() {
		return data;
	}
}
