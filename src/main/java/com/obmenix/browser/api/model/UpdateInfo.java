/*
 * Parses the update-check reply into fixed fields once, at construction, and exposes them
 * read-only. Only versionCode is required; every other key falls back to the org.json opt default
 * (false, 0 or an empty string) when it is absent, so a reply carrying no push data still builds.
 */
package com.obmenix.browser.api.model;

import com.obmenix.base.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to the update check: the newest app version and the latest push message.
 */
public class UpdateInfo extends BaseModel {
	private int versionCode;
	private boolean forceUpdate;
	private String updateInfo;
	private String appUrl;
	private int pushVersion;
	private int pushType;
	private String pushTitle;
	private String pushContent;
	private String pushUrl;

	/** Throws when versionCode is missing, so any other answer counts as a failed check. */
	public UpdateInfo(JSONObject json) throws JSONException {
		// getInt throws JSONException when the key is missing or not a number, so construction
		// fails before any other field is read.
		versionCode = json.getInt("versionCode");
		forceUpdate = json.optBoolean("forceUpdate");
		updateInfo = json.optString("updateInfo");
		appUrl = json.optString("appUrl");
		// A reply without push keys yields pushVersion 0 and pushType 0 rather than an error.
		pushVersion = json.optInt("pushVersion");
		pushType = json.optInt("pushType");
		pushTitle = json.optString("pushTitle");
		pushContent = json.optString("pushContent");
		pushUrl = json.optString("pushUrl");
	}

	public int getVersionCode() {
		return versionCode;
	}

	public boolean getForceUpdate() {
		return forceUpdate;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public int getPushVersion() {
		return pushVersion;
	}

	public int getPushType() {
		return pushType;
	}

	public String getPushTitle() {
		return pushTitle;
	}

	public String getPushContent() {
		return pushContent;
	}

	public String getPushUrl() {
		return pushUrl;
	}
}
