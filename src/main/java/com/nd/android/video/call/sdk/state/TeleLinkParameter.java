package com.nd.android.video.call.sdk.state;

import com.nd.android.video.call.sdk.state.bean.TeleUser;

/**
 * What one call holds while it lasts: which side we are, the peer, the call type (2 video, other
 * values audio), the session, the server's record of the call and the heartbeat that keeps it.
 */
public class TeleLinkParameter {
	private final boolean caller;
	private TeleUser peerUser;
	private final int callType;
	private final String sessionid;
	private boolean busy;
	private String peerCallId;
	private long startMs;
	private int record_id;
	private String heartbeatId;

	public TeleLinkParameter(boolean caller, TeleUser peerUser, int callType, String sessionid) {
		this.caller = caller;
		this.peerUser = peerUser;
		this.callType = callType;
		this.sessionid = sessionid;
	}

	public boolean isCaller() {
		return caller;
	}

	public TeleUser getPeerUser() {
		return peerUser;
	}

	public int getCallType() {
		return callType;
	}

	public boolean isVideo() {
		return callType == 2;
	}

	public String getSessionid() {
		return sessionid;
	}

	public boolean isBusy() {
		return busy;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	/**
	 * Fixes the peer device that took the call and the id its media engine is called by.
	 */
	public void setCallInfo(String peerCallId, TeleUser peerUser) {
		this.peerCallId = peerCallId;
		this.peerUser = peerUser;
	}

	public String getPeerCallId() {
		return peerCallId;
	}

	public long getStartMs() {
		return startMs;
	}

	public void setStartMs(long startMs) {
		this.startMs = startMs;
	}

	public int getRecord_id() {
		return record_id;
	}

	public void setRecord_id(int record_id) {
		this.record_id = record_id;
	}

	public String getHeartbeatId() {
		return heartbeatId;
	}

	public void setHeartbeatId(String heartbeatId) {
		this.heartbeatId = heartbeatId;
	}
}
