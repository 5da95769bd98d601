package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platforms a user shares to or signs in with.
 */
public enum SHARE_MEDIA {
	SINA, TENCENT, QZONE, RENREN, DOUBAN
}
