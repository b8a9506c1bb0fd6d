package com.nd.android.video.call.sdk.state;

import android.support.v4.util.Pair;
import android.util.Log;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallAcceptNtf;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallRsp;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.VideoCompHelp;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Link state for the caller after the call request is sent and before the callee answers; the
 * calling timer is running throughout.
 */
public class CallingState extends BaseTelecomState {
	private static final String TAG = "CallingState";

	public CallingState(TelecomLink instance) {
		super(instance);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	} 

	@Override
	public void rcvCallQsp(final TeleP2PBaseMsg msg) {
		final TeleLinkParameter linkParameter = getLinkParameter();
		if(linkParameter == null) {
			return;
		}

		if(!(msg instanceof TeleP2PCallRsp)) {
			Log.e(TAG, "rcvCallQsp error type");
			return;
		}

		 
		TeleP2PCallRsp rsp = (TeleP2PCallRsp) msg;
		// A result other than 1 only marks the peer busy and leaves the timer running, so the
		// outcome is decided later in CallingTimerOut.
		if(rsp.getResult() != 1) {
			linkParameter.setBusy(true);
		} else {
			telecomLink.stopCallingTimer();
			telecomLink.changeLinkState(TelecomLink.LinkStatus.WAITINGACCEPT);
		}

	}

	@Override
	public void rcvCallAcceptNtf(final TeleP2PBaseMsg msg) {
		final TeleLinkParameter linkParameter = getLinkParameter();
		if(linkParameter == null) {
			return;
		}

		if(!(msg instanceof TeleP2PCallAcceptNtf)) {
			Log.e(TAG, "rcvCallAcceptNtf error type");
			return;
		}  
		
		final TeleP2PCallAcceptNtf acceptNtf = (TeleP2PCallAcceptNtf) msg;

		// Both nicknames are fetched together on an io thread, and the call setup runs on the main
		// thread only once both have arrived.
		Observable.zip(NameCache.instance.getUserNameObservable(telecomLink.getCurrentUid()),
				NameCache.instance.getUserNameObservable(linkParameter.getPeerUser().getUid()),
				new Func2<String, String, Pair<String, String>>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public Pair<String, String> call(String s1, String s2) {
						return new Pair<String, String>(s1, s2);
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Pair<String, String>>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call(Pair<String, String> namePair) {
						// A hang-up, refusal or time-out while the names were fetched has cleared
						// this link: nothing is sent or started for it.
						if (getLinkParameter() != linkParameter) {
							return;
						}
						// The timer is stopped only after the names resolve; if a name lookup
						// fails, the empty error handler leaves the timer running until it fires.
						telecomLink.stopCallingTimer();
						// Call info must be stored before the success message is built, since the
						// factory reads it from the link.
						linkParameter.setCallInfo(acceptNtf.getCallid(), acceptNtf.getFrom());

						TeleP2PBaseMsg msg = TelecomMsgFactory.createCommonMsg(telecomLink, "TELE_P2P_CALL_SUCCESS_NTF");


						telecomLink.sendMsg(msg);
						telecomLink.changeLinkState(TelecomLink.LinkStatus.WAITINGCOMM);
						telecomLink.notifyCallStatus( new TelecomLink.CallStatusData(TelecomLink.CALL_STATUS_ACCEPT, linkParameter.getPeerCallId()));

						String selfNickname = namePair.first;
						String peerNickname = namePair.second;
						String sessId = _SyncDocManager.instance.getTelecomLink().getSessionID();

						// call type 2 starts the call with video enabled
						if(linkParameter.getCallType() == 2) {
							VideoCompHelp.getMultimediaManager().getmTelCallManager().call(acceptNtf.getCallid(), selfNickname, peerNickname, true, sessId);
						}
						else {
							VideoCompHelp.getMultimediaManager().getmTelCallManager().call(acceptNtf.getCallid(), selfNickname, peerNickname, false, sessId);
						}
					}
				}, new Action1<Throwable>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call(Throwable throwable) {
					}
				});
	
	}

	@Override
	public void rcvCallDiscNtf(TeleP2PBaseMsg msg) {
		// A disconnect while still calling is treated as the callee refusing.
		telecomLink.stopCallingTimer();
		clearLink(TelecomLink.VideoTYPE.CALLEE_REFUSE);
	}

	@Override
	public void doDisc() {
		telecomLink.stopCallingTimer(); 
		super.doDisc();
	}
	
	@Override
	public void CallingTimerOut() {
		TeleLinkParameter linkParameter = getLinkParameter();
		if(null == linkParameter)
		{ 
			return;
		}
		// The busy flag set in rcvCallQsp decides which status is reported: 2 with CALLEE_BUSY,
		// otherwise 3 with CALLEE_NO_RSP.
		if(linkParameter.isBusy())
		{ 
			telecomLink.notifyCallStatus( new TelecomLink.CallStatusData(TelecomLink.CALL_STATUS_BUSY, null));
			disconnect(TelecomLink.VideoTYPE.CALLEE_BUSY);
		}else{
			telecomLink.notifyCallStatus( new TelecomLink.CallStatusData(TelecomLink.CALL_STATUS_NO_RSP, null));
			disconnect(TelecomLink.VideoTYPE.CALLEE_NO_RSP);
		} 
	}
}
