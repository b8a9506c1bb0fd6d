package com.nd.android.syncdoc.sdk.utils;

/**
 * A failed conference step: a code (1 cancelled, 2 request or data failure, 3 and 4 the video
 * room steps) or a message to show.
 */
public class ConfException extends Exception {

	private int code;

	/**
	 * An exception built from a code has no message, and one built from a message has code 0.
	 */
	public ConfException(int code) {
		this.code = code;
	}

	public ConfException(String message) {
		super(message);
	}

	public int getCode() {
		return code;
	}
}
