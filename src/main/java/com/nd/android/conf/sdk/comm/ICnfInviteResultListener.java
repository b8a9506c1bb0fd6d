package com.nd.android.conf.sdk.comm;

/**
 * Follows this user's invitations: sent, answered (code 0 accepted, 1 refused, 2-4 failed, 99 no
 * answer) and received.
 */
public interface ICnfInviteResultListener {
	void onSendInvite(String uid);

	/**
	 * Code 99 arrives on the invite timer thread.
	 */
	void onResult(String uid, int code, String msg);

	void onRcvInvite(String uid);
}
