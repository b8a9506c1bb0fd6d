package com.nd.android.video.call.sdk.state.bean;

/**
 * One end of a call: the user id and the device type it is on (the ordinals of
 * TelecomLink.Device: 0 pc, 1 android, 2 ios, 3 web).
 */
public class TeleUser {
	private String uid;
	private int type;

	public TeleUser(String uid) {
		this.uid = uid;
	}

	public TeleUser(String uid, int type) {
		this.uid = uid;
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The id the media engine knows this end by: the user id followed by its device type digit.
	 */
	public String getCallId() {
		return uid + type;
	}
}
