package com.umeng.socialize.a;

import android.util.Log;

import com.umeng.socialize.bean.UMComment;

import java.util.ArrayList;
import java.util.List;

public class CommentListResponse extends com.umeng.socialize.a.a.e {

	public List comments;

	public CommentListResponse(b.b.c json) {
		super(json);
	}

	@Override
	public void a() {
		b.b.c jsonData = this.l;
		// With no data, comments stays null rather than becoming empty.
		if (jsonData == null) {
			Log.e(com.umeng.socialize.a.a.e.k, "data json is null....");
			return;
		}
		try {
			// The list exists before parsing, so after a b_2 it holds the comments read so far.
			// Comments that parse to null are skipped.
			comments = new ArrayList();
			b.b.a_2 cms = jsonData.getJSONArray("cms");
			for (int sum = 0; sum < cms.b(); sum++) {
				Object cmsObject = cms.a(sum);
				UMComment comment = UMComment
						.parseJson((b.b.c) cmsObject);
				if (comment != null) {
					comments.add(comment);
				}
			}
		} catch (b.b.b_2 e) {
			Log.e(k, "Parse json error[ " + jsonData.toString() + " ]", e);
		}
	}

}
