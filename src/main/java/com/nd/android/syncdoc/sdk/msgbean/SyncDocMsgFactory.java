package com.nd.android.syncdoc.sdk.msgbean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.conference.bean.Conference;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds and parses the sync-doc messages that go through the conference's conversation.
 */
public final class SyncDocMsgFactory {

	public static final String CNF_SYNC_START_REQ = "CNF_SYNC_START_REQ";
	public static final String CNF_SYNC_ACCEPT_NTF = "CNF_SYNC_ACCEPT_NTF";
	public static final String CNF_SYNC_PAGE_REQ = "CNF_SYNC_PAGE_REQ";
	public static final String CNF_SYNC_CHANGE_NTF = "CNF_SYNC_CHANGE_NTF";
	public static final String CNF_SYNC_CLOSE_REQ = "CNF_SYNC_CLOSE_REQ";
	public static final String CNF_SYNC_EXIT_NTF = "CNF_SYNC_EXIT_NTF";
	public static final String CNF_FILES_MODIFY_NTF = "CNF_FILES_MODIFY_NTF";
	public static final String CNF_MEMBER_CALL_NTF = "CNF_MEMBER_CALL_NTF";

	/**
	 * Shared by every message in the process and starting at 1. getAndIncrement gives each caller
	 * a distinct number even across threads.
	 */
	private static final AtomicLong SEQ = new AtomicLong(1);

	private SyncDocMsgFactory() {
	}

	public static long getSeqNo() {
		return SEQ.getAndIncrement();
	}

	/**
	 * The organizer's start request; null when the organizer, the file or the conference is
	 * missing. A null session id starts a new session.
	 */
	public static StartSyncDocReq createStartSyncMsg(String organizer, String convid, String dentryid, String md5,
													 String filename, String gid, String cid, String sessionid) {
		if (TextUtils.isEmpty(organizer) || TextUtils.isEmpty(dentryid) || TextUtils.isEmpty(cid)) {
			return null;
		}
		// A given session id is used as is. Otherwise a random UUID starts a new session.
		String sid = TextUtils.isEmpty(sessionid) ? UUID.randomUUID().toString() : sessionid;
		// The organizer is both the sender and the organizer here, and the page starts at 0.
		return new StartSyncDocReq(CNF_SYNC_START_REQ, organizer, organizer, convid, gid, cid, sid,
				dentryid, md5, filename, 0);
	}

	/** A message of the running session about its file and page (accept, page, change). */
	public static StartSyncDocReq createFileMsg(String cmd, String from, LinkParameter link) {
		// link must not be null. Every field is read from it, including the current page.
		return new StartSyncDocReq(cmd, from, link.getOrganizer(), link.getConvid(), link.getGid(), link.getCid(),
				link.getSessionid(), link.getFileDentryId(), link.getFileMd5(), link.getFileName(),
				link.getCurrentPage());
	}

	/** A message of the running session that carries only its head (close, exit). */
	public static SyncDocMsg createSessionMsg(String cmd, String from, LinkParameter link) {
		return new SyncDocMsg(cmd, from, link.getConvid(), link.getGid(), link.getCid(), link.getSessionid());
	}

	public static AddOrDelFilesNotify createAddorDelFilesNtyMsg(String from, boolean isAdd, List<CnfMsgFileInfo> files,
															   String cid, String convid) {
		// The notify takes convid before cid, the reverse of this method's parameter order.
		return new AddOrDelFilesNotify(from, convid, cid, isAdd, files);
	}

	public static CnfMemberCallNotify cnfMemberCallNotify(String from, LinkParameter link, String rawUri, String srcUri,
														  String callType, Conference conference) {
		// A missing link leaves the session id null. A missing conference leaves the conversation,
		// group and conference ids null, but the notify is still built.
		String sessionid = link == null ? null : link.getSessionid();
		if (conference == null) {
			return new CnfMemberCallNotify(from, null, null, null, sessionid, rawUri, srcUri, callType);
		}
		return new CnfMemberCallNotify(from, conference.getConvid(), conference.getGid(),
				conference.getConference_id(), sessionid, rawUri, srcUri, callType);
	}

	public static <T extends SimpleCmd> T parse(String msg, Class<T> type) {
		// Gson returns null for an empty string and throws JsonSyntaxException for malformed JSON.
		return new Gson().fromJson(msg, type);
	}
}
