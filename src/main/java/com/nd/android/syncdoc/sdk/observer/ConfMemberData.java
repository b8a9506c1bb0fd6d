package com.nd.android.syncdoc.sdk.observer;

/**
 * A member joining (type 0) or leaving (type 1) the current conference.
 */
public class ConfMemberData {
	/**
	 * Only these two values are defined for type. The constructor does not check it.
	 */
	public static final int TYPE_JOIN = 0;
	public static final int TYPE_LEAVE = 1;

	private final String uid;
	private final int type;

	public ConfMemberData(String uid, int type) {
		this.uid = uid;
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public int getType() {
		return type;
	}
}
