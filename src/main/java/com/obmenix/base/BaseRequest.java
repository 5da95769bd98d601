/*
 * Subclasses supply only a url and a title; buildRequest wraps them, with this object as sender,
 * request type 1 and an empty parameter map, into a new HttpRequest.
 */
package com.obmenix.base;

import com.obmenix.net.http.HttpRequest;

import java.util.HashMap;

public abstract class BaseRequest {
    /**
     * 请求的url
     * @return url
     */
    protected abstract String getUrl();

    /**
     * 请求标题
     * @return title
     */
    protected abstract String getTitle();

    public HttpRequest buildRequest(){
        HttpRequest request = new HttpRequest();
        request.setSender(this);
        request.setUrl(getUrl());
        request.setTitle(getTitle());
        request.setRequestType(1);
        // Each call creates its own map, so parameters added to one request do not appear in
        // another.
        request.setParams(new HashMap());
        return request;
    }
}
