/*
 * Builds the POST request that updates the like state of an entity. The path holds the app key and
 * entity key. The body sends the status as the number st.
 */
package com.umeng.socialize.a;

import android.content.Context;

import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.LIKESTATUS;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 更新赞
 */
public class LikeUpdateRequest extends com.umeng.socialize.a.a.b_2 {

	private static final String PATH = "/like/update/";

	private static final int REQUEST_TYPE = 6;

	private LIKESTATUS status;

	private SocializeEntity entity;

	public LikeUpdateRequest(Context context, SocializeEntity entity,
			LIKESTATUS status) {
		super(context, "", com.umeng.socialize.a.a.e.class, entity, REQUEST_TYPE,
				b$b.POST);
		this.e = context;
		this.status = status;
		this.entity = entity;
	}

	@Override
	protected String a() {
		return PATH + SocializeUtils.getAppkey(e) + '/' + entity.mEntityKey + '/';
	}

	@Override
	protected Map a(Map mNameValuePair) {
		JSONObject params = new JSONObject();
		try {
			// The status's text must parse as an integer. Text "1" gives "st":1 as a number. Text
			// that does not parse is printed as an exception, st is left out, and the request is
			// still built.
			params.put("st", Integer.parseInt(status.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		params = a(params, mNameValuePair);

		return a(b_4, params.toString());
	}

}
