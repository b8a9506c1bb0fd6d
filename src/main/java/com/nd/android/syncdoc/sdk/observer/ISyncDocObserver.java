package com.nd.android.syncdoc.sdk.observer;

import com.nd.android.syncdoc.sdk.LinkParameter;

/**
 * Follows a document-sync session: members' states, the downloaded file, page and file changes
 * and members leaving. Called off the main thread.
 */
public interface ISyncDocObserver {
	/**
	 * progress goes with status. These calls come off the main thread, so switch threads before
	 * touching views.
	 */
	void UserStatusChange(String uid, LinkParameter.UserLinkStatus status, int progress);

	void downloadSyncDocCompletely(String filePath);

	void SyncDocPage(int page);

	void PeerExit(String peerUid);

	void switchSyncDoc(String filename);
}
