/*
 * Pairs the confirmation states 0 and 1 with enum constants whose string form equals their name,
 * and converts stored numbers back.
 */
package com.nd.sdp.android.im.plugin.importantMsg.enums;

public enum ImportantStatus {
	/**
	 * 已确认
	 */
	CONFIRMED(0, "CONFIRMED"), /**
	 * 未确认
	 */
	UN_CONFIRMED(1, "UN_CONFIRMED");

	private int mValue;
	private String mStringValue;

	ImportantStatus(int value, String stringValue) {
		mValue = value;
		mStringValue = stringValue;
	}

	public int getValue() {
		return mValue;
	}

	/**
	 * A value with no match, such as 2 or -1, yields UN_CONFIRMED, so an unknown state counts as
	 * not yet confirmed.
	 */
	public static ImportantStatus getType(int value) {
		for (ImportantStatus type : ImportantStatus.values()) {
			if (type.mValue == value) {
				return type;
			}
		}
		return UN_CONFIRMED;
	}

	public String getStringValue() {
		return mStringValue;
	}
}
