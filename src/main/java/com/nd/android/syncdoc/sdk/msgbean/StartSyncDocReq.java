package com.nd.android.syncdoc.sdk.msgbean;

/**
 * A sync-doc message about the shared file: the organizer's start request, a participant's
 * accept, a page change and a file change all carry the file and the page.
 */
public class StartSyncDocReq extends SyncDocMsg {
	/**
	 * The sender allowed to close the session; a close request from any other member is ignored.
	 */
	private String organizer;
	private String dentryid;
	private String md5;
	private String filename;
	/**
	 * A long on the wire; the link narrows it to int.
	 */
	private long page;

	public StartSyncDocReq() {
	}

	StartSyncDocReq(String cmd, String from, String organizer, String convid, String gid, String cid,
					String sessionid, String dentryid, String md5, String filename, long page) {
		super(cmd, from, convid, gid, cid, sessionid);
		this.organizer = organizer;
		this.dentryid = dentryid;
		this.md5 = md5;
		this.filename = filename;
		this.page = page;
	}

	public String getOrganizer() {
		return organizer;
	}

	public String getDentryid() {
		return dentryid;
	}

	public String getMd5() {
		return md5;
	}

	public String getFilename() {
		return filename;
	}

	public long getPage() {
		return page;
	}
}
