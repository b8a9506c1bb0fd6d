/*
 * Pairs each importance level from 0 to 3 with an enum constant whose string form equals its name,
 * and converts stored numbers back to constants.
 */
package com.nd.sdp.android.im.plugin.importantMsg.enums;

public enum ImportantLevel {

	/** 不重要 **/
	NORMAL(0, "NORMAL"),
	/** 重要 **/
	IMPORTANT(1, "IMPORTANT"),
	/** 更重要 **/
	MORE_IMPORTANT(2, "MORE_IMPORTANT"),
	/** 最重要 **/
	MOST_IMPORTANT(3, "MOST_IMPORTANT");
	private int mValue;
	private String mStringValue;

	ImportantLevel(int value, String stringValue) {
		mValue = value;
		mStringValue = stringValue;
	}

	public int getValue() {
		return mValue;
	}

	/**
	 * Scans all four constants in turn; a value with no match, such as 7 or -1, yields NORMAL
	 * rather than null.
	 */
	public static ImportantLevel getType(int value) {
		for (ImportantLevel type : ImportantLevel.values()) {
			if (type.mValue == value) {
				return type;
			}
		}
		return NORMAL;
	}

	public String getStringValue() {
		return mStringValue;
	}
}
