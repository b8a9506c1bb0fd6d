package com.nd.android.video.call.sdk.state;

import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;

/**
 * One state of the call link: what a received signal, a user action, a timer or the media
 * connection does while the link is in it.
 */
public interface TelecomState {
	void rcvCallQeq(TeleP2PBaseMsg msg);

	void rcvCallQsp(TeleP2PBaseMsg msg);

	void rcvCallAcceptNtf(TeleP2PBaseMsg msg);

	void rcvCallSuccessNtf(TeleP2PBaseMsg msg);

	void rcvCallDiscNtf(TeleP2PBaseMsg msg);

	void doCall(String peerUid, int callType);

	void doAccept();

	void doDisc();

	void CallingTimerOut();

	void AcceptNtfTimerOut();

	void WaitingCommTimerOut();

	void RingingTimerOut();

	void CommConnected();

	void CommDisconnect();
}
