package com.nd.android.syncdoc.sdk.msgbean;

/**
 * One conference file named in an add or delete notice.
 */
public class CnfMsgFileInfo {
	/**
	 * Written by Gson, whose keys are these field names.
	 */
	private String dentryid;
	private String filename;
	private String md5;

	public void setDentryid(String dentryid) {
		this.dentryid = dentryid;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}
}
