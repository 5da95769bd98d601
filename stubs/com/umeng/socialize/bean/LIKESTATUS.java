package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's like status, sent as a number: its text is "1" for LIKE and
 * "0" for UNLIKE.
 */
public enum LIKESTATUS {
	LIKE("1"), UNLIKE("0");

	private final String code;

	private LIKESTATUS(String code) {
		this.code = code;
	}

	public String toString() {
		return code;
	}
}
