package com.nd.android.conf.sdk.comm;

/**
 * Told when another member invites this user into conference gid (gname), to ring.
 */
public interface ICnfInviteListener {
	/**
	 * authorizationToken carries the invitation's session id, needed to answer through
	 * doInviteResult.
	 */
	void onRcvCnfInvite(String callerUri, String callerName, int gid, String gname, String authorizationToken);
}
