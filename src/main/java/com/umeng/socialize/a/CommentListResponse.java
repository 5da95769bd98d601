package com.umeng.socialize.a;

import android.util.Log;

import com.umeng.socialize.bean.UMComment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommentListResponse extends com.umeng.socialize.a.a.e {

	public List comments;

	public CommentListResponse(JSONObject json) {
		super(json);
	}

	@Override
	public void a() {
		JSONObject jsonData = this.l;
		// With no data, comments stays null rather than becoming empty.
		if (jsonData == null) {
			Log.e(com.umeng.socialize.a.a.e.k, "data json is null....");
			return;
		}
		try {
			// The list exists before parsing, so after a JSONException it holds the comments read
			// so far.
			// Comments that parse to null are skipped.
			comments = new ArrayList();
			JSONArray cms = jsonData.getJSONArray("cms");
			for (int sum = 0; sum < cms.length(); sum++) {
				Object cmsObject = cms.get(sum);
				UMComment comment = UMComment
						.parseJson((JSONObject) cmsObject);
				if (comment != null) {
					comments.add(comment);
				}
			}
		} catch (JSONException e) {
			Log.e(k, "Parse json error[ " + jsonData.toString() + " ]", e);
		}
	}

}
