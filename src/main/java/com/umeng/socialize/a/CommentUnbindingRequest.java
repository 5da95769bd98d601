/*
 * Builds the POST request that undoes comment binding. It has no fields of its own. The path holds
 * only the app key, and the body carries whatever the inherited a(JSONObject, Map) adds.
 */
package com.umeng.socialize.a;

import android.content.Context;

import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeUtils;

import org.json.JSONObject;

import java.util.Map;

public class CommentUnbindingRequest extends com.umeng.socialize.a.a.b_2 {

	private static final String PATH = "/comment/unbinding/";

	private static final int REQUEST_TYPE = 15;

	public CommentUnbindingRequest(Context context, SocializeEntity entity) {
		super(context, "", com.umeng.socialize.a.a.e.class, entity,
				REQUEST_TYPE, b$b.POST);
		this.e = context;
	}

	@Override
	protected String a() {
		return PATH + SocializeUtils.getAppkey(e) + '/';
	}
	
	@Override
	protected Map a(Map mNameValuePair) {
		JSONObject params = new JSONObject();
		
		// The JSON starts empty, so every field sent comes from this inherited call.
		params = a(params, mNameValuePair);

		return a(b_4, params.toString());
	}
}
