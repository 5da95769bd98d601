/*
 * Builds the POST request that sends a platform access token. a() returns a path holding only the
 * app key. The body takes the user id, platform, access token and an optional open id from the
 * UMToken passed in.
 */
package com.umeng.socialize.a;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMToken;
import com.umeng.socialize.common.SocializeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ShareTokenRequest extends com.umeng.socialize.a.a.b_2 {

	private static final String PATH = "/share/token/";

	private static final int REQUEST_TYPE = 21;

	private UMToken token;

	public ShareTokenRequest(Context context, SocializeEntity entity,
			UMToken token) {
		super(context, "", com.umeng.socialize.a.a.e.class, entity,
				REQUEST_TYPE, b$b.POST);
		// Unlike the sibling requests, this constructor does not assign e itself, so a() reads
		// whatever value the superclass left in e.
		this.token = token;
	}

	@Override
	protected String a() {
		return PATH + SocializeUtils.getAppkey(e) + '/';
	}

	@Override
	protected Map a(Map mNameValuePair) {
		JSONObject params = new JSONObject();
		try {
			params.put("usid", token.mUsid);
			// mPaltform is put as an object, not as its string, so its JSON form depends on
			// org.json's handling of that type.
			params.put("to",token.mPaltform);
			params.put("access_token", token.getToken());
			// The openid field is left out when the token has no open id or an empty one.
			if(!TextUtils.isEmpty(token.getOpenId())){
			    params.put("openid", token.getOpenId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		params = a(params, mNameValuePair);
		return a(b_4, params.toString());
	}
}
