package com.nd.android.syncdoc.sdk.msgbean;

import java.util.List;

/**
 * Tells the conference's members that files were added to (add true) or removed from its file
 * list.
 */
public class AddOrDelFilesNotify extends SyncDocMsg {
	private boolean add;
	private List<CnfMsgFileInfo> files;

	/**
	 * Gson needs the no-argument constructor to read the notice.
	 */
	public AddOrDelFilesNotify() {
	}

	AddOrDelFilesNotify(String from, String convid, String cid, boolean add, List<CnfMsgFileInfo> files) {
		// No gid or session: the notice belongs to the conference, and receivers match only its
		// cid.
		super(SyncDocMsgFactory.CNF_FILES_MODIFY_NTF, from, convid, null, cid, null);
		this.add = add;
		this.files = files;
	}
}
