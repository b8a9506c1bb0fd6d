package com.nd.android.syncdoc.sdk;

import com.nd.android.syncdoc.sdk.comm.SyncDocLink;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The running document-sync session: who organizes it, the shared file, the page shown, this
 * user's role and, for the organizer, each member's state.
 */
public class LinkParameter {

	public enum UserLinkStatus {
		DONWLOADING,
		CONNECTED,
		EXIT
	}

	private final SyncDocLink.SyncDocRole role;
	private final String organizer;
	private final String sessionid;
	private final String convid;
	private final String gid;
	private final String cid;
	private String fileDentryId;
	private String fileMd5;
	private String fileName;
	private String localFilePath;
	private int currentPage;
	/**
	 * Concurrent, so the map can be read through getAllUserStatus while members' messages change
	 * it. uid and status must not be null.
	 */
	private final Map<String, UserLinkStatus> userStatus = new ConcurrentHashMap<>();

	public LinkParameter(SyncDocLink.SyncDocRole role, StartSyncDocReq req) {
		this.role = role;
		this.organizer = req.getOrganizer();
		this.sessionid = req.getSessionid();
		this.convid = req.getConvid();
		this.gid = req.getGid();
		this.cid = req.getCid();
		// The request's page is not taken; every session starts at page 0.
		setFile(req.getDentryid(), req.getMd5(), req.getFilename());
	}

	/** A new file: its local copy and page start over. */
	public void setFile(String dentryId, String md5, String name) {
		fileDentryId = dentryId;
		fileMd5 = md5;
		fileName = name;
		// The copy of the previous file no longer applies, so it is dropped until the new file is
		// downloaded.
		localFilePath = null;
		currentPage = 0;
	}

	public SyncDocLink.SyncDocRole getRole() {
		return role;
	}

	public String getOrganizer() {
		return organizer;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getConvid() {
		return convid;
	}

	public String getGid() {
		return gid;
	}

	public String getCid() {
		return cid;
	}

	public String getFileDentryId() {
		return fileDentryId;
	}

	public String getFileMd5() {
		return fileMd5;
	}

	public String getFileName() {
		return fileName;
	}

	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setUserStatus(String uid, UserLinkStatus status) {
		// Members who leave are removed, so the map only holds downloading and connected members.
		if (status == UserLinkStatus.EXIT) {
			userStatus.remove(uid);
		} else {
			userStatus.put(uid, status);
		}
	}

	/** Entries of member uid to state. */
	public Iterator<Map.Entry<String, UserLinkStatus>> getAllUserStatus() {
		// Never throws ConcurrentModificationException, though it may miss changes made while it
		// iterates.
		return userStatus.entrySet().iterator();
	}
}
