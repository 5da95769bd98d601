/*
 * Builds the POST request that adds a comment to an entity. a() forms the path from the app key
 * and entity key. a(Map) packs the comment text, optional location, signature and platform account
 * ids into JSON, and hands that JSON with the incoming map to the inherited a(JSONObject, Map). It
 * then converts the result's string with a(b_4, String) and attaches the comment's media, if any,
 * to that map.
 */
package com.umeng.socialize.a;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.media.UMediaObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class CommentAddRequest extends com.umeng.socialize.a.a.b_2 {

	private static final String ADD_PATH = "/comment/add/";

	private static final int REQUEST_TYPE = 5;

	private UMComment comment;

	private SocializeEntity entity;

	private SNSPair[] snsPairs;

	public CommentAddRequest(Context context, SocializeEntity entity,
                             UMComment comment, SNSPair[] snsPairs) {
		super(context, "", com.umeng.socialize.a.a.e.class, entity, REQUEST_TYPE,
				b$b.POST);
		this.e = context;
		this.comment = comment;
		this.entity = entity;
		this.snsPairs = snsPairs;
	}

	@Override
	protected String a() {
		// With app key k1 and entity key e9 the path is /comment/add/k1/e9/.
		return ADD_PATH + SocializeUtils.getAppkey(e) + '/' + entity.mEntityKey + '/';
	}

	@Override
	protected Map a(Map mNameValuePair) {
		JSONObject params = new JSONObject();
		try {
			params.put(com.umeng.socialize.a.b.b_2.s, comment.mText);

			if (comment.mLocation != null) {
				params.put(com.umeng.socialize.a.b.b_2.t, comment.mLocation.toString());
			}

			if (!TextUtils.isEmpty(comment.mSignature)) {
				params.put(com.umeng.socialize.a.b.b_2.x, comment.mSignature);
			}

			// Null pairs are skipped, and a later pair for the same platform overwrites an earlier
			// one.
			if (snsPairs != null && snsPairs.length > 0) {
				JSONObject sns = new JSONObject();
				// This inner catch drops only the sns field, so the text, location and signature
				// already put stay in params.
				try {
					for (SNSPair pair : snsPairs) {
						if (pair != null) {
							sns.put(pair.mPaltform.toString(), pair.mUsid);
						}
					}
					// An empty JSONObject prints as {} with length 2, so sns is sent only when at
					// least one pair was written.
					if (sns.toString().length() > 2) {
						params.put("sns", sns.toString());
					}
				} catch (JSONException e) {
					// Ignore this exception
				}
			}

		} catch (Exception e) {
			// After a failure here the partly filled params are still passed on below.
			Log.e(b_4, "数据打包失败 :" + e.toString());
		}
		params = a(params, mNameValuePair);
		Map map = a(b_4, params.toString());
		
		UMediaObject media = comment.getMedia();
		
		if (media != null) {
			// Media is added after the map is built, so it goes into the same map that is
			// returned.
			a(media,map);
		}
		
		return map;
	}

}
