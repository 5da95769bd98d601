package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platform account: the platform and the user's id on it.
 */
public class SNSPair {
	public SHARE_MEDIA mPaltform;
	public String mUsid;
}
