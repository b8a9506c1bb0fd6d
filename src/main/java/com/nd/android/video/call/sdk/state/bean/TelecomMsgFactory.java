package com.nd.android.video.call.sdk.state.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.android.video.call.sdk.state.TeleLinkParameter;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.common.utils.DebugUtils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds the call signals sent from this device and parses the ones received.
 */
public class TelecomMsgFactory {
	private static final String TAG = "TelecomMsgFactory";
	private static final AtomicLong seqProductor = new AtomicLong(1);
	private static String selfUid;
	private static String selfName;

	public static void setSelfUid(String uid, String name) {
		selfUid = uid;
		selfName = name;
	}

	private static TeleUser self() {
		return new TeleUser(selfUid, TelecomLink.Device.android.ordinal());
	}

	/**
	 * Parses a received signal into its command's class; null for an unknown command or bad JSON.
	 */
	public static TeleP2PBaseMsg createMsg(String cmd, String msg) {
		Class<? extends TeleP2PBaseMsg> type;
		switch (cmd) {
		case TelecomMsgType.TELE_P2P_CALL_REQ:
			type = TeleP2PCallReq.class;
			break;
		case TelecomMsgType.TELE_P2P_CALL_RSP:
			type = TeleP2PCallRsp.class;
			break;
		case TelecomMsgType.TELE_P2P_CALL_ACCEPT_NTF:
			type = TeleP2PCallAcceptNtf.class;
			break;
		case TelecomMsgType.TELE_P2P_CALL_SUCCESS_NTF:
		case TelecomMsgType.TELE_P2P_CALL_DISC_NTF:
			type = TeleP2PBaseMsg.class;
			break;
		default:
			DebugUtils.logw(TAG, "createMsg cannot recognize cmd=" + cmd);
			return null;
		}
		try {
			TeleP2PBaseMsg teleMsg = new Gson().fromJson(msg, type);
			return teleMsg == null || teleMsg.getFrom() == null || !cmd.equals(teleMsg.getCmd()) ? null : teleMsg;
		} catch (JsonSyntaxException e) {
			DebugUtils.loges(TAG, e);
			return null;
		}
	}

	/**
	 * A signal without a body of its own (success, disconnect) to the link's peer.
	 */
	public static TeleP2PBaseMsg createCommonMsg(TelecomLink link, String cmd) {
		TeleLinkParameter parameter = link.getLinkParameter();
		return new TeleP2PBaseMsg(cmd, self(), parameter.getPeerUser(), parameter.getSessionid(),
				seqProductor.getAndIncrement());
	}

	public static TeleP2PCallReq createCallReq(int value, String toUser, String sessionid) {
		TeleP2PCallReq req = new TeleP2PCallReq(self(), new TeleUser(toUser), sessionid, seqProductor.getAndIncrement());
		req.setValue(value);
		req.setName(selfName);
		return req;
	}

	public static TeleP2PCallRsp createCallRsp(TeleUser to, String sessionid, int result) {
		return new TeleP2PCallRsp(self(), to, sessionid, seqProductor.getAndIncrement(), result);
	}

	/**
	 * The callee's acceptance, naming this device's call id.
	 */
	public static TeleP2PCallAcceptNtf createCallAcceptNtf(TelecomLink link) {
		TeleLinkParameter parameter = link.getLinkParameter();
		TeleUser from = self();
		return new TeleP2PCallAcceptNtf(from, parameter.getPeerUser(), parameter.getSessionid(),
				seqProductor.getAndIncrement(), from.getCallId());
	}
}
