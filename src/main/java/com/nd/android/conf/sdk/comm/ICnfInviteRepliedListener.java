package com.nd.android.conf.sdk.comm;

/**
 * Told when the invitation this user is ringing for was answered (on this or another device).
 */
public interface ICnfInviteRepliedListener {
	/**
	 * type is the answer code of the invitation result.
	 */
	void onReplied(int type);
}
