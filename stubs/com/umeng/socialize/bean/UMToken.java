package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's sign-in token of a platform account. Sign-in is not rebuilt:
 * the token is whatever the caller gives.
 */
public class UMToken {
	public String mUsid;
	public String mPaltform;
	private final String token;
	private final String openId;

	public UMToken(String usid, String platform, String token, String openId) {
		this.mUsid = usid;
		this.mPaltform = platform;
		this.token = token;
		this.openId = openId;
	}

	public String getToken() {
		return token;
	}

	public String getOpenId() {
		return openId;
	}
}
