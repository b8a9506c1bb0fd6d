/*
 * Builds and parses conference signalling messages through a single enum instance. Incoming JSON
 * becomes a message object whose class is chosen by its command string. Outgoing invites, invite
 * replies and invite results are stamped with the current user's id and the next sequence number.
 * setCurUid must run before the create methods, or the sender id and the invite's name stay null.
 * One sequence counter is shared by every outgoing message.
 */
package com.nd.android.conf.sdk.comm.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.common.utils.DebugUtils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 会议消息处理工厂
 *
 */
public enum ConferenceMsgFactory {
	
	instance;
	
	private String mCurUid;
	private String mCurName;
	
	public final int SELF_TYPE = 1;
	/**
	 * Starts at 1, and getAndIncrement hands out 1, 2, 3 and so on atomically, so concurrent
	 * callers never get the same number.
	 */
	private AtomicLong seqProductor = new AtomicLong(1);
	
	public long getSeqNo() {
		return seqProductor.getAndIncrement();
	}
	public void setCurUid(String curUid, String curName) {
		mCurUid = curUid;
		mCurName = curName;
	}
	
	/*
	 * 生成消息
	 */
	public BaseConfMsg cretaeRcvMsg(String cmd, String msg) {
		
		BaseConfMsg obj = null;
		// An unrecognised command is only logged and the caller gets null, so it must check for
		// it; an invite reply carries no extra fields and is read as a plain BaseConfMsg.
		switch (cmd) {
		case "CNF_INVITE_MEMBER_REQ":
			obj = new Gson().fromJson(msg, new TypeToken<ConfInviteMemberReq>() {}.getType());
			break;
		case "CNF_INVITE_MEMBER_RSP":
			obj = new Gson().fromJson(msg, new TypeToken<BaseConfMsg>() {}.getType());
			break;
		case "CNF_INVITE_RESULT":
			obj = new Gson().fromJson(msg, new TypeToken<CnfInviteResult>() {}.getType());
			break;
		case "CNF_SOCIAL_ACTION_NTF":
			obj = new Gson().fromJson(msg, new TypeToken<CnfSocialCmdResult>() {}.getType());
			break;
		case "CNF_MB_ADDED":
			obj = new Gson().fromJson(msg, new TypeToken<CnfMemberAddResult>() {}.getType());
			break;
		case "CNF_MB_DELETED":
			obj = new Gson().fromJson(msg, new TypeToken<CnfMemberDeleteResult>() {}.getType());
			break;
		default:
			DebugUtils.logw(TAG, "createMsg cannot recognize msg cmd=" + cmd + ",msg=" + msg);
			break;
		}
		
		return obj;
	}
	
	public BaseConfMsg createInviteMemberRsp(String to, String sessionid, int cid) {
		BaseConfMsg rsp = new BaseConfMsg(
				"CNF_INVITE_MEMBER_RSP", 
				instance.mCurUid, 
				to, 
				sessionid, 
				getSeqNo(), 
				cid);
		return rsp;
	}
	
	public ConfInviteMemberReq createInviteMemberReq(String to, int conference_id, String confname, String sessionid, int cid) {
		ConfInviteMemberReq req = new ConfInviteMemberReq(
				"CNF_INVITE_MEMBER_REQ", 
				instance.mCurUid, 
				to, 
				sessionid, 
				getSeqNo(), 
				cid);
		req.setCid(conference_id);
		req.setConfname(confname);
		req.setName(mCurName);
		return req;
	}
	
	public CnfInviteResult createInviteResult(
			String to, String sessionid, 
			int code, String error_msg, int cid) {
		
		CnfInviteResult result = new CnfInviteResult(
				"CNF_INVITE_RESULT", 
				instance.mCurUid, 
				to, 
				sessionid, 
				getSeqNo(), 
				cid);
		result.setCode(code);
		result.setError_msg(error_msg);
		return result;
	}
	
	private final String TAG = "ConferenceMsgFactory";

}
