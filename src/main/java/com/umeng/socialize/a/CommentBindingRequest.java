/*
 * Builds the POST request that binds comments to one platform. a() returns a path holding only the
 * app key, with no entity key. a(Map) sends the platform name as sns.
 */
package com.umeng.socialize.a;

import android.content.Context;

import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 评论回推
 * 
 */
public class CommentBindingRequest extends com.umeng.socialize.a.a.b_2 {

	private static final String PATH = "/comment/binding/";

	private static final int REQUEST_TYPE = 13;

	private SHARE_MEDIA platform;

	private SocializeEntity entity;

	public CommentBindingRequest(Context context, SocializeEntity entity,
			SHARE_MEDIA platform) {
		super(context, "", com.umeng.socialize.a.a.e.class,
				entity, REQUEST_TYPE, b$b.POST);
		this.e = context;
		this.entity = entity;
		this.platform = platform;
	}

	@Override
	protected String a() {
		// With app key k1 the path is /comment/binding/k1/.
		return PATH + SocializeUtils.getAppkey(e) + '/';
	}

	@Override
	protected Map a(Map mNameValuePair) {
		JSONObject params = new JSONObject();
		try {
			// Only JSONException is caught, so a null platform throws NullPointerException out of
			// this method.
			params.put("sns", platform.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params = a(params, mNameValuePair);

		return a(b_4, params.toString());
	}
}
