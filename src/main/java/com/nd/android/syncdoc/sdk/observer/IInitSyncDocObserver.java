package com.nd.android.syncdoc.sdk.observer;

import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;

/**
 * Told when a member of the current conference starts sharing a document, to open it.
 */
public interface IInitSyncDocObserver {
	/**
	 * req carries the session id and the file to open.
	 */
	void onStartSyncDoc(StartSyncDocReq req);
}
