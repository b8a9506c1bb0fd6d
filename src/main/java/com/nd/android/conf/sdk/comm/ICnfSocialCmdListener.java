package com.nd.android.conf.sdk.comm;

import com.nd.android.conf.sdk.comm.bean.CnfSocialCmdResult;

/**
 * Told of each social action (flowers, applause …) a member sends to the conference; called off
 * the main thread.
 */
public interface ICnfSocialCmdListener {
	/**
	 * Every listener receives the same result object, in registration order.
	 */
	void onSocialCmd(CnfSocialCmdResult result);
}
