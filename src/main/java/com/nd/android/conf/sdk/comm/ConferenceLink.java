package com.nd.android.conf.sdk.comm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.android.conf.sdk.comm.bean.BaseConfMsg;
import com.nd.android.conf.sdk.comm.bean.CnfInviteResult;
import com.nd.android.conf.sdk.comm.bean.CnfMemberAddResult;
import com.nd.android.conf.sdk.comm.bean.CnfMemberDeleteResult;
import com.nd.android.conf.sdk.comm.bean.CnfSocialCmdResult;
import com.nd.android.conf.sdk.comm.bean.ConfInviteMemberReq;
import com.nd.android.conf.sdk.comm.bean.ConferenceMsgFactory;
import com.nd.android.conf.vote.VoteNetTool;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.observer.ConfMemberData;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.Conference;
import com.nd.filesystem.bean.ViewMember;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The current conference's signalling between users: invitations and their answers (sent
 * person to person through the IM), members joining and leaving, social actions and votes.
 */
public class ConferenceLink {
	private static final String TAG = "ConferenceLink";
	private static final String EVENT_SEND_MSG_PERSONAL = "send_customIMMessage_personal";

	public static final String CNF_INVITE_MEMBER_REQ = "CNF_INVITE_MEMBER_REQ";
	public static final String CNF_INVITE_MEMBER_RSP = "CNF_INVITE_MEMBER_RSP";
	public static final String CNF_INVITE_RESULT = "CNF_INVITE_RESULT";
	public static final String CNF_SOCIAL_ACTION_NTF = "CNF_SOCIAL_ACTION_NTF";
	public static final String CNF_MB_ADDED = "CNF_MB_ADDED";
	public static final String CNF_MB_DELETED = "CNF_MB_DELETED";

	/** Invite code while unanswered, and after INVITE_TIMEOUT_MS without an answer. */
	public static final int INVITE_CALLING = -1;
	public static final int INVITE_NO_ANSWER = 99;
	static final long INVITE_TIMEOUT_MS = 60 * 1000;

	private final Context context;
	private final ICnfInviteListener cnfInviteListener;
	/**
	 * Copy-on-write lists let listeners be notified from the timer thread while others register or
	 * remove.
	 */
	private final List<ICnfInviteResultListener> resultListeners = new CopyOnWriteArrayList<>();
	private final List<IConfAddListener> confAddListeners = new CopyOnWriteArrayList<>();
	private ICnfInviteRepliedListener repliedListener;
	private final Map<String, Integer> inviteInfo = new ConcurrentHashMap<>();
	private final List<ViewMember> members = new CopyOnWriteArrayList<>();
	private final List<ICnfSocialCmdListener> socialCmdListeners = new CopyOnWriteArrayList<>();
	private final VoteNetTool voteTool = new VoteNetTool();
	/**
	 * Runs the no-answer checks; clearLinkInfo replaces it, as a cancelled Timer cannot schedule
	 * again.
	 */
	private Timer timer = new Timer();
	private String curUid;

	public ConferenceLink(Context context, ICnfInviteListener cnfInviteListener) {
		this.context = context;
		this.cnfInviteListener = cnfInviteListener;
	}

	public void setCurUid(String uid, String name) {
		curUid = uid;
		ConferenceMsgFactory.instance.setCurUid(uid, name);
	}

	public VoteNetTool getVoteTool() {
		return voteTool;
	}

	public void addCnfInviteResultListener(ICnfInviteResultListener listener) {
		if (listener != null && !resultListeners.contains(listener)) {
			resultListeners.add(listener);
		}
	}

	public void deleteCnfInviteResultListener(ICnfInviteResultListener listener) {
		resultListeners.remove(listener);
	}

	public void setCnfInviteRepliedListener(ICnfInviteRepliedListener listener) {
		repliedListener = listener;
	}

	public void setIConfAddListener(IConfAddListener listener) {
		if (listener != null && !confAddListeners.contains(listener)) {
			confAddListeners.add(listener);
		}
	}

	public void removeIConfAddListener(IConfAddListener listener) {
		confAddListeners.remove(listener);
	}

	public void addCnfSocialCmdListener(ICnfSocialCmdListener listener) {
		if (listener != null && !socialCmdListeners.contains(listener)) {
			socialCmdListeners.add(listener);
		}
	}

	public void deleteCnfSocialCmdListener(ICnfSocialCmdListener listener) {
		socialCmdListeners.remove(listener);
	}

	/** The members in the conference, as the join answered and later notices changed. */
	public void addMembers(List<ViewMember> list) {
		if (list == null) {
			return;
		}
		for (ViewMember m : list) {
			// A member already held with this user id is replaced, not duplicated.
			removeMember(m.getUserId());
			members.add(m);
		}
	}

	public List<ViewMember> getMembers() {
		// A copy: changes to it don't touch the held members.
		return new ArrayList<>(members);
	}

	private void removeMember(String uid) {
		// Iterates a snapshot, so removing inside the loop is allowed; a null uid matches nothing.
		for (ViewMember m : members) {
			if (m.getUserId() != null && m.getUserId().equals(uid)) {
				members.remove(m);
			}
		}
	}

	/** Each invited uid with its invite code (-1 calling, then the answer). */
	public Map<String, Integer> getInviteInfo() {
		// The live map, not a copy.
		return inviteInfo;
	}

	public void removeInviteHistory(String uid) {
		if (uid != null) {
			inviteInfo.remove(uid);
		}
	}

	/** Invites each uri into conference cid; an invite unanswered in time turns to 99. */
	public void doInviteMember(String[] uris, int cid, String confname) {
		if (uris == null) {
			return;
		}
		for (final String uri : uris) {
			// Skips empty entries and the user's own id.
			if (uri == null || uri.isEmpty() || uri.equals(curUid)) {
				continue;
			}
			final String sessionid = UUID.randomUUID().toString();
			// Marked calling before sending, since an answer is only taken from a uid already in
			// this map.
			inviteInfo.put(uri, INVITE_CALLING);
			sendMsg(uri, ConferenceMsgFactory.instance.createInviteMemberReq(uri, cid, confname, sessionid, cid));
			for (ICnfInviteResultListener l : resultListeners) {
				l.onSendInvite(uri);
			}
			// After 60 s only a still-calling invite turns to 99; an answer, a join or removed
			// history leaves it alone.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Integer code = inviteInfo.get(uri);
					if (code != null && code == INVITE_CALLING) {
						// This reports on the timer thread, not the main thread.
						onInviteResult(uri, INVITE_NO_ANSWER, null);
					}
				}
			}, INVITE_TIMEOUT_MS);
		}
	}

	/** Answers the invitation of user to (session sessionid) into conference cid. */
	public void doInviteResult(String to, String sessionid, int code, String msg, String cid) {
		int confId;
		try {
			// A conference id that isn't an int is logged and nothing is sent.
			confId = Integer.parseInt(cid);
		} catch (NumberFormatException e) {
			DebugUtils.loges(TAG, "doInviteResult bad conference id " + cid);
			return;
		}
		sendMsg(to, ConferenceMsgFactory.instance.createInviteResult(to, sessionid, code, msg, confId));
	}

	private void onInviteResult(String uid, int code, String msg) {
		inviteInfo.put(uid, code);
		for (ICnfInviteResultListener l : resultListeners) {
			l.onResult(uid, code, msg);
		}
	}

	private void sendMsg(String uid, BaseConfMsg msg) {
		MapScriptable data = new MapScriptable();
		data.put("uid", uid);
		// The message goes as Gson JSON under "msg", the receiver under "uid".
		data.put("msg", new Gson().toJson(msg));
		AppFactory.instance().triggerEvent(context, EVENT_SEND_MSG_PERSONAL, data);
	}

	/** Handles a conference or vote command; false when the command is neither. */
	public boolean onReceiveMsg(String cmd, String msg) {
		if (cmd == null) {
			return false;
		}
		// Vote commands go first; any other unknown command returns false for the caller to route.
		if (voteTool.onReceiveMsg(cmd, msg)) {
			return true;
		}
		switch (cmd) {
		case CNF_INVITE_MEMBER_REQ:
		case CNF_INVITE_MEMBER_RSP:
		case CNF_INVITE_RESULT:
		case CNF_SOCIAL_ACTION_NTF:
		case CNF_MB_ADDED:
		case CNF_MB_DELETED:
			break;
		default:
			return false;
		}
		BaseConfMsg confMsg;
		try {
			confMsg = ConferenceMsgFactory.instance.cretaeRcvMsg(cmd, msg);
		} catch (JsonSyntaxException e) {
			DebugUtils.loges(TAG, e);
			return true;
		}
		// Echoes of this user's own messages are dropped, except a result, which from oneself
		// means another device answered.
		if (confMsg == null || (curUid != null && curUid.equals(confMsg.getFrom()) && !CNF_INVITE_RESULT.equals(cmd))) {
			return true;
		}
		switch (cmd) {
		case CNF_INVITE_MEMBER_REQ:
			ConfInviteMemberReq req = (ConfInviteMemberReq) confMsg;
			// The inviter hears at once that this device is ringing, before the user answers.
			sendMsg(req.getFrom(), ConferenceMsgFactory.instance.createInviteMemberRsp(req.getFrom(), req.getSessionid(), req.getConfId()));
			for (ICnfInviteResultListener l : resultListeners) {
				l.onRcvInvite(req.getFrom());
			}
			if (cnfInviteListener != null) {
				cnfInviteListener.onRcvCnfInvite(req.getFrom(), req.getName(), req.getConfId(), req.getConfname(), req.getSessionid());
			}
			break;
		case CNF_INVITE_RESULT:
			CnfInviteResult result = (CnfInviteResult) confMsg;
			if (result.getFrom() != null && result.getFrom().equals(curUid)) {
				// answered on another device of this user: stop ringing here
				if (repliedListener != null) {
					repliedListener.onReplied(result.getCode());
				}
			} else if (inviteInfo.containsKey(result.getFrom())) {
				onInviteResult(result.getFrom(), result.getCode(), result.getError_msg());
			}
			break;
		case CNF_SOCIAL_ACTION_NTF:
			for (ICnfSocialCmdListener l : socialCmdListeners) {
				l.onSocialCmd((CnfSocialCmdResult) confMsg);
			}
			break;
		case CNF_MB_ADDED:
			if (isCurrentConference(confMsg.getConfId())) {
				ViewMember member = new ViewMember();
				member.setUserId(((CnfMemberAddResult) confMsg).getUser_id());
				addMembers(Collections.singletonList(member));
				// Joining ends the invite, so its no-answer check finds nothing and stays quiet.
				inviteInfo.remove(member.getUserId());
				for (IConfAddListener l : confAddListeners) {
					l.onMemberJoin(member);
				}
				_SyncDocManager.instance.getSyncDocLink().notifyConfMemberObserver(
						new ConfMemberData(member.getUserId(), ConfMemberData.TYPE_JOIN));
			}
			break;
		case CNF_MB_DELETED:
			if (isCurrentConference(confMsg.getConfId())) {
				long uid = ((CnfMemberDeleteResult) confMsg).getUser_id();
				// The numeric id is matched as text against member user ids.
				removeMember(String.valueOf(uid));
				for (IConfAddListener l : confAddListeners) {
					l.onMemberLeave(uid);
				}
				_SyncDocManager.instance.getSyncDocLink().notifyConfMemberObserver(
						new ConfMemberData(String.valueOf(uid), ConfMemberData.TYPE_LEAVE));
			}
			break;
		default:
			// CNF_INVITE_MEMBER_RSP: the invitee's device rings; the answer follows as a result
			break;
		}
		return true;
	}

	private boolean isCurrentConference(int cid) {
		Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
		// Ids are compared as text, as Conference holds them; with no current conference the
		// notice is dropped.
		return conference != null && String.valueOf(cid).equals(conference.getConference_id());
	}

	/** Forgets the conference's members, invitations and votes; logout also forgets the user. */
	public void clearLinkInfo(boolean isLogout) {
		members.clear();
		inviteInfo.clear();
		voteTool.clear();
		// Pending no-answer checks are cancelled; listeners stay unless this is a logout.
		timer.cancel();
		timer = new Timer();
		if (isLogout) {
			curUid = null;
			socialCmdListeners.clear();
			resultListeners.clear();
			confAddListeners.clear();
			repliedListener = null;
		}
	}
}
