/*
 * Keeps the single sync session in linkParameter, plus the start request from another member in
 * pendingStart. Outgoing calls update linkParameter and send the message as JSON through sendMsg.
 * Incoming messages enter onReceiveMsg, which parses them by command and drops, through isForMe,
 * those from another conference or from this user; the rest go to onFileMsg or onLeave. Those
 * compare the session id and role with linkParameter to decide whether to act, then tell the
 * ISyncDocObservers. setConferenceID and setCurrentUid must be called before messages arrive. Each
 * method reads the volatile fields once into locals.
 */
package com.nd.android.syncdoc.sdk.comm;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.msgbean.CnfMemberCallNotify;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.ConfMemberData;
import com.nd.android.syncdoc.sdk.observer.IInitSyncDocObserver;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.android.syncdoc.sdk.observer.MemberCheckResult;
import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvSyncDocMsg;

import java.io.File;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The document-sync session of the current conference, kept in step through messages in the
 * conference's conversation. The organizer starts it, turns pages, switches the file and closes
 * it; participants download the file, follow the pages and leave. Also carries the conference's
 * file-list and membership notices.
 */
public class SyncDocLink {

	/**
	 * The role decides which incoming messages are acted on: accept notices only by the
	 * ORIGINATOR, page and file changes only by a PARTICIPANT.
	 */
	public enum SyncDocRole {
		ORIGINATOR,
		PARTICIPANT
	}

	private static final String TAG = "SyncDocLink";

	private final Context context;
	private final IInitSyncDocObserver initObserver;
	private final List<ISyncDocObserver> syncDocObservers = new CopyOnWriteArrayList<>();
	/**
	 * File and member notices use java.util.Observable through ChangedObservable, so every notify
	 * is delivered.
	 */
	private final Observable filesObservable = new ChangedObservable();
	/** Member joins and leaves and IM membership checks go to the same observers. */
	private final Observable memberObservable = new ChangedObservable();

	private String currentUid;
	private String conferenceID;
	/**
	 * Null means there is no session; isDisconnected reads exactly this.
	 */
	private volatile LinkParameter linkParameter;
	/** The last start request of another member, until this user accepts it. */
	private volatile StartSyncDocReq pendingStart;

	public SyncDocLink(Context context, IInitSyncDocObserver initObserver) {
		this.context = context;
		this.initObserver = initObserver;
	}

	/**
	 * java.util.Observable.notifyObservers does nothing unless setChanged was called first; this
	 * subclass calls it on every notify so each notice reaches the observers.
	 */
	private static class ChangedObservable extends Observable {
		@Override
		public void notifyObservers(Object data) {
			setChanged();
			super.notifyObservers(data);
		}
	}

	/**
	 * The name is ignored; the uid is kept as decimal text so it can be compared with message
	 * senders.
	 */
	public void setCurrentUid(long uid, String name) {
		currentUid = String.valueOf(uid);
	}

	public String getCurrentUid() {
		return currentUid;
	}

	public void setConferenceID(String conferenceID) {
		this.conferenceID = conferenceID;
		// Setting null, as when leaving the conference, drops the session and the pending start;
		// switching to another id keeps them.
		if (conferenceID == null) {
			linkParameter = null;
			pendingStart = null;
		}
	}

	public LinkParameter getLinkParameter() {
		return linkParameter;
	}

	public boolean isDisconnected() {
		return linkParameter == null;
	}

	/** Forgets the user and the session; the observers stay, the pages remove their own. */
	public void clearLinkInfo() {
		currentUid = null;
		setConferenceID(null);
	}

	public void addSyncDocObserver(ISyncDocObserver observer) {
		if (observer != null && !syncDocObservers.contains(observer)) {
			syncDocObservers.add(observer);
		}
	}

	public void removeSyncDocObserver(ISyncDocObserver observer) {
		syncDocObservers.remove(observer);
	}

	public void addFilesModifyObserver(Observer observer) {
		filesObservable.addObserver(observer);
	}

	public void notifyFilesModify(Object data) {
		filesObservable.notifyObservers(data);
	}

	public void addConfMemberObserver(Observer observer) {
		memberObservable.addObserver(observer);
	}

	/**
	 * This adds to the same observable as the conference-member observers, so both kinds receive
	 * MemberCheckResult and ConfMemberData alike and must check the type.
	 */
	public void addMemberPermissionObserver(Observer observer) {
		memberObservable.addObserver(observer);
	}

	public void removeConfMemberObserver(Observer observer) {
		memberObservable.deleteObserver(observer);
	}

	public void notifyMemberPermissionObserver(MemberCheckResult result) {
		memberObservable.notifyObservers(result);
	}

	public void notifyConfMemberObserver(ConfMemberData data) {
		memberObservable.notifyObservers(data);
	}

	/** Organizer: starts a session on the request's file. */
	public void sendStartSyncDocQeq(StartSyncDocReq req) {
		if (req == null) {
			DebugUtils.loges(TAG, "sendStartSyncDocQeq req is null");
			return;
		}
		// The session is recorded as this user's own before sending, so replies that arrive at
		// once already find it.
		linkParameter = new LinkParameter(SyncDocRole.ORIGINATOR, req);
		sendMsg(req, req.getGid());
	}

	/** Participant: joins the organizer's running session named by the request. */
	public void joinSyncDoc(StartSyncDocReq req) {
		if (req == null) {
			return;
		}
		// Stored first, so sendAcceptSyncDocNtf finds the request by its session id.
		pendingStart = req;
		sendAcceptSyncDocNtf(req.getFilename(), req.getDentryid(), req.getMd5(), req.getSessionid());
	}

	/**
	 * Participant: accepts the session sid on the given file, downloads it and tells the
	 * organizer once the file is here.
	 */
	public void sendAcceptSyncDocNtf(String filename, String dentryId, String md5, String sid) {
		StartSyncDocReq start = pendingStart;
		LinkParameter link = linkParameter;
		// An existing link of the same session is reused, as after a file switch; otherwise a
		// pending start with the same sid is needed.
		if (link == null || !link.getSessionid().equals(sid)) {
			// For example, with sid "s2" while the pending start is "s1", the call is logged and
			// nothing happens.
			if (start == null || !start.getSessionid().equals(sid)) {
				DebugUtils.loges(TAG, "sendAcceptSyncDocNtf no request of session " + sid);
				return;
			}
			link = new LinkParameter(SyncDocRole.PARTICIPANT, start);
			linkParameter = link;
		}
		// The file is set on the link before downloading, because the download's completion check
		// compares against it.
		link.setFile(dentryId, md5, filename);
		download(link);
	}

	private void download(final LinkParameter link) {
		final String dentryId = link.getFileDentryId();
		final String uid = currentUid;
		// Files are cached under cacheDir/syncdoc as dentryId_name. getName drops any path part,
		// so "a/b.pdf" becomes "b.pdf"; a null name becomes "null".
		File dir = new File(context.getCacheDir(), "syncdoc");
		dir.mkdirs();
		final File target = new File(dir, dentryId + "_" + new File(String.valueOf(link.getFileName())).getName());
		try {
			// UUID.fromString throws IllegalArgumentException for a dentry id that is not a UUID;
			// the catch below handles it.
			Dentry dentry = new Dentry.DentryBuilder().setDentryId(UUID.fromString(dentryId))
					.setName(link.getFileName()).build();
			Dentry.download(target.getPath(), dentry, 0, false, null, new IDataProcessListener() {
				@Override
				public void onNotifyBeginExecute(String remoteUrl, String localPath, boolean isDownload) {
				}

				@Override
				public void onNotifyProgress(String remoteUrl, String localPath, boolean isDownload, long processed, long total) {
					// The multiplication is done in long before dividing, so 512 of 2048 gives 25;
					// when the total is unknown (0 or less), the progress is 0.
					int progress = total > 0 ? (int) (processed * 100 / total) : 0;
					for (ISyncDocObserver o : syncDocObservers) {
						o.UserStatusChange(uid, LinkParameter.UserLinkStatus.DONWLOADING, progress);
					}
				}

				@Override
				public void onNotifyPostExecute(String remoteUrl, String localPath, boolean isDownload, Object result) {
					// A finished download is ignored if the session ended or changed, or the file
					// was switched meanwhile, so a stale file is never reported or announced.
					if (link != linkParameter || !dentryId.equals(link.getFileDentryId())) {
						return;
					}
					link.setLocalFilePath(localPath);
					for (ISyncDocObserver o : syncDocObservers) {
						o.UserStatusChange(uid, LinkParameter.UserLinkStatus.CONNECTED, 100);
						o.downloadSyncDocCompletely(localPath);
					}
					// The organizer hears the accept only once the file is local.
					sendLinkMsg(SyncDocMsgFactory.createFileMsg(SyncDocMsgFactory.CNF_SYNC_ACCEPT_NTF, uid, link));
				}

				@Override
				public void onNotifyPostFail(String remoteUrl, String localPath, boolean isDownload, Exception e) {
					DebugUtils.loges(TAG, "download sync doc failed: " + e.getMessage());
					for (ISyncDocObserver o : syncDocObservers) {
						// A null path tells the observers that the download failed; nothing is
						// sent to the organizer.
						o.downloadSyncDocCompletely(null);
					}
				}
			}, null, context);
		} catch (DaoException | IllegalArgumentException e) {
			DebugUtils.loges(TAG, "download sync doc " + dentryId + ": " + e.getMessage());
		}
	}

	/** Organizer: shows page on every participant. */
	public void sendPageSyncQeq(long page, String dentryId) {
		LinkParameter link = linkParameter;
		// A page change is only sent for the session's current file and is dropped otherwise; no
		// role is checked here.
		if (link == null || !TextUtils.equals(dentryId, link.getFileDentryId())) {
			return;
		}
		// The page is cast to int, so values beyond the int range wrap.
		link.setCurrentPage((int) page);
		sendLinkMsg(SyncDocMsgFactory.createFileMsg(SyncDocMsgFactory.CNF_SYNC_PAGE_REQ, currentUid, link));
	}

	/** Organizer: switches the session to another file. */
	public void sendCnfSyncChange(String filename, String dentryId, String md5) {
		LinkParameter link = linkParameter;
		if (link == null) {
			return;
		}
		link.setFile(dentryId, md5, filename);
		sendLinkMsg(SyncDocMsgFactory.createFileMsg(SyncDocMsgFactory.CNF_SYNC_CHANGE_NTF, currentUid, link));
	}

	/** Organizer: ends the session for everyone. */
	public void sendCloseSyncDocQeq() {
		LinkParameter link = linkParameter;
		// The session is cleared before sending, so it ends locally even if the send fails;
		// pendingStart is kept.
		linkParameter = null;
		if (link != null) {
			sendLinkMsg(SyncDocMsgFactory.createSessionMsg(SyncDocMsgFactory.CNF_SYNC_CLOSE_REQ, currentUid, link));
		}
	}

	/** Participant: leaves the session. */
	public void sendExitSyncDocNtf() {
		LinkParameter link = linkParameter;
		linkParameter = null;
		pendingStart = null;
		if (link != null) {
			sendLinkMsg(SyncDocMsgFactory.createSessionMsg(SyncDocMsgFactory.CNF_SYNC_EXIT_NTF, currentUid, link));
		}
	}

	private void sendLinkMsg(SyncDocMsg msg) {
		sendMsg(msg, msg.getGid());
	}

	/** Sends msg through the conference's conversation (the message's own). */
	public void sendMsg(SyncDocMsg msg, String gid) {
		if (msg == null) {
			return;
		}
		// The message is serialized with Gson on every send and sent to the message's own
		// conversation id with the given gid.
		ReceiveEvent_RcvSyncDocMsg.sendIMMsg(context, msg.getConvid(), gid, new Gson().toJson(msg));
	}

	/**
	 * Handles a message of the current conference from another member; false when the command
	 * is not a sync-doc one.
	 */
	public boolean onReceiveMsg(String cmd, String msg) {
		if (cmd == null) {
			return false;
		}
		try {
			// Each known command returns true even when isForMe drops the message, so true means
			// recognized, not applied.
			switch (cmd) {
			case SyncDocMsgFactory.CNF_SYNC_START_REQ:
			case SyncDocMsgFactory.CNF_SYNC_ACCEPT_NTF:
			case SyncDocMsgFactory.CNF_SYNC_PAGE_REQ:
			case SyncDocMsgFactory.CNF_SYNC_CHANGE_NTF:
				StartSyncDocReq req = SyncDocMsgFactory.parse(msg, StartSyncDocReq.class);
				if (isForMe(req)) {
					onFileMsg(cmd, req);
				}
				return true;
			case SyncDocMsgFactory.CNF_SYNC_CLOSE_REQ:
			case SyncDocMsgFactory.CNF_SYNC_EXIT_NTF:
				SyncDocMsg head = SyncDocMsgFactory.parse(msg, SyncDocMsg.class);
				if (isForMe(head)) {
					onLeave(cmd, head);
				}
				return true;
			case SyncDocMsgFactory.CNF_FILES_MODIFY_NTF:
				// The raw JSON text is forwarded, not the parsed object.
				if (isForMe(SyncDocMsgFactory.parse(msg, SyncDocMsg.class))) {
					notifyFilesModify(msg);
				}
				return true;
			case SyncDocMsgFactory.CNF_MEMBER_CALL_NTF:
				CnfMemberCallNotify call = SyncDocMsgFactory.parse(msg, CnfMemberCallNotify.class);
				if (isForMe(call)) {
					_SyncDocManager.instance.cnfMemberCallNotify(call.getSrc_uri(), call.getDst_uri(), call.getCall_type());
				}
				return true;
			default:
				DebugUtils.logw(TAG, "onReceiveMsg unknown cmd " + cmd);
				return false;
			}
		} catch (JsonSyntaxException e) {
			// Malformed JSON is logged and still counts as handled.
			DebugUtils.loges(TAG, e);
			return true;
		}
	}

	private boolean isForMe(SyncDocMsg head) {
		// With no conference set, every message is ignored; so are this user's own messages.
		return head != null && conferenceID != null && conferenceID.equals(head.getCid())
				&& !TextUtils.equals(currentUid, head.getFrom());
	}

	private void onFileMsg(String cmd, StartSyncDocReq req) {
		LinkParameter link = linkParameter;
		// True only when the message belongs to the session this user is in.
		boolean inSession = link != null && link.getSessionid().equals(req.getSessionid());
		switch (cmd) {
		case SyncDocMsgFactory.CNF_SYNC_START_REQ:
			// Any start request replaces the pending one and goes to initObserver, whatever
			// session is running.
			pendingStart = req;
			if (initObserver != null) {
				initObserver.onStartSyncDoc(req);
			}
			break;
		case SyncDocMsgFactory.CNF_SYNC_ACCEPT_NTF:
			if (inSession && link.getRole() == SyncDocRole.ORIGINATOR) {
				link.setUserStatus(req.getFrom(), LinkParameter.UserLinkStatus.CONNECTED);
				for (ISyncDocObserver o : syncDocObservers) {
					o.UserStatusChange(req.getFrom(), LinkParameter.UserLinkStatus.CONNECTED, 100);
				}
			}
			break;
		case SyncDocMsgFactory.CNF_SYNC_PAGE_REQ:
			if (inSession && link.getRole() == SyncDocRole.PARTICIPANT) {
				link.setCurrentPage((int) req.getPage());
				for (ISyncDocObserver o : syncDocObservers) {
					o.SyncDocPage((int) req.getPage());
				}
			}
			break;
		// Only CNF_SYNC_CHANGE_NTF is left for this branch. A participant records the new file and
		// tells observers its name; no download starts here.
		default:
			if (inSession && link.getRole() == SyncDocRole.PARTICIPANT) {
				link.setFile(req.getDentryid(), req.getMd5(), req.getFilename());
				for (ISyncDocObserver o : syncDocObservers) {
					o.switchSyncDoc(req.getFilename());
				}
			}
			break;
		}
	}

	private void onLeave(String cmd, SyncDocMsg head) {
		LinkParameter link = linkParameter;
		if (link == null || !link.getSessionid().equals(head.getSessionid())) {
			return;
		}
		if (SyncDocMsgFactory.CNF_SYNC_CLOSE_REQ.equals(cmd)) {
			// A close counts only when it comes from the session's organizer; an exit from anyone
			// just marks that user as exited and leaves the session running.
			if (!head.getFrom().equals(link.getOrganizer())) {
				return;
			}
			linkParameter = null;
			pendingStart = null;
		} else {
			link.setUserStatus(head.getFrom(), LinkParameter.UserLinkStatus.EXIT);
		}
		// Observers hear PeerExit for both an accepted close and an exit.
		for (ISyncDocObserver o : syncDocObservers) {
			o.PeerExit(head.getFrom());
		}
	}
}
