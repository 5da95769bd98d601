/*
 * Builds the POST request that reports a platform authorization for an entity. The path holds the
 * app key and entity key. The body sends the platform user id as usid, the current UID as uid, and
 * the platform name as to.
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

public class ShareAuthReportRequest extends com.umeng.socialize.a.a.b_2 {

	private static final String PATH = "/share/auth/report/";

	private static final int REQUEST_TYPE = 11;

	private SHARE_MEDIA platform;

	private String usid;

	private SocializeEntity entity;

	public ShareAuthReportRequest(Context context, SocializeEntity entity,
                                  SHARE_MEDIA platform, String usid) {
		super(context, "", com.umeng.socialize.a.a.e.class, entity,
				REQUEST_TYPE, b$b.POST);
		this.e = context;
		this.entity = entity;
		this.usid = usid;
		this.platform = platform;
	}

	@Override
	protected String a() {
		// With app key k1 and entity key e9 the path is /share/auth/report/k1/e9/.
		return PATH + SocializeUtils.getAppkey(e) + '/' + entity.mEntityKey + '/';
	}

	@Override
	protected Map a(Map mNameValuePair) {
		JSONObject params = new JSONObject();
		try {
			// A null usid is not sent, because org.json's put removes a key whose value is null. A
			// null platform throws NullPointerException, which this catch does not handle.
			params.put("usid",
					usid);
			params.put("uid",
					SocializeConstants.UID);
			params.put("to",
					platform.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params = a(params, mNameValuePair);
		return a(b_4, params.toString());
	}

}
