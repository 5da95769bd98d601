/*
 * Builds the POST request that removes a platform authorization. a() returns a path holding only
 * the app key. The body carries the current UID and the platform name as via.
 */
package com.umeng.socialize.a;

import android.content.Context;

import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.common.SocializeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 解绑
 * 
 */
public class ShareAuthDeleteRequest extends com.umeng.socialize.a.a.b_2 {

	private static final String PATH = "/share/auth_delete/";

	private static final int REQUEST_TYPE = 15;

	private SHARE_MEDIA platform;

	public ShareAuthDeleteRequest(Context context, SocializeEntity entity,
			SHARE_MEDIA platform) {
		super(context, "", com.umeng.socialize.a.a.e.class, entity,
				REQUEST_TYPE, b$b.POST);
		this.e = context;
		this.platform = platform;
	}

	@Override
	protected String a() {
		// With app key k1 the path is /share/auth_delete/k1/.
		return PATH + SocializeUtils.getAppkey(e) + '/';
	}

	@Override
	protected Map a(Map mNameValuePair) {
		JSONObject params = new JSONObject();
		try {
			// UID is read when the body is built, not when the request is constructed. If UID is
			// null, org.json's put removes the key, so uid is not sent.
			params.put("uid", SocializeConstants.UID);
			params.put("via", platform.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params = a(params, mNameValuePair);
		return a(b_4, params.toString());
	}
}
