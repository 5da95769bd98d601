package com.umeng.socialize.bean;

import com.umeng.socialize.a.b.b_2;
import com.umeng.socialize.media.UMediaObject;

import org.json.JSONObject;

/**
 * Stand-in for the Umeng social SDK's comment: its text, location, signature and media, read from
 * JSON under the keys of com.umeng.socialize.a.b.b_2.
 */
public class UMComment {
	public String mText;
	public String mLocation;
	public String mSignature;
	public UMediaObject mMedia;

	public UMediaObject getMedia() {
		return mMedia;
	}

	/** The comment in the JSON, or null when it has no text; a missing location stays null. */
	public static UMComment parseJson(JSONObject json) {
		UMComment comment = new UMComment();
		comment.mText = json.optString(b_2.s);
		if (comment.mText.length() == 0) {
			return null;
		}
		String location = json.optString(b_2.t);
		comment.mLocation = location.length() == 0 ? null : location;
		comment.mSignature = json.optString(b_2.x);
		return comment;
	}
}
