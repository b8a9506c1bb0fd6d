/*
 * Runs one peer-to-peer audio or video call as a state machine: six TelecomState objects share
 * this link, and curState decides how each incoming message, user action, timeout or media event
 * is handled. Incoming commands pass through onReceiveMsg's filters (known command, parseable, not
 * an own echo, same session) before going to the current state. States switch with
 * changeLinkState, which arms that state's timeout on one shared Timer. Outgoing messages are
 * turned into JSON with Gson and sent as a personal custom IM event through AppFactory. Call
 * outcomes reach observers, a callback and a box message; clearLinkInfo resets identity,
 * parameters, observers and the timer.
 */
package com.nd.android.video.call.sdk.state;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgType;
import com.nd.android.video.call.sdk.state.net.P2PHeartbeatManager;
import com.nd.android.video.call.sdk.state.observer.ICallingCallback;
import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.support.boxmultilanguage.IMBoxHelper;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

import rx.functions.Action1;

public class TelecomLink {
	public static final String TAG = "TelecomLink";
	private static final String EVENT_SEND_BOX_MSG_PERSONAL = "send_box_message";
	private static final String EVENT_QUERY_IM_SERVER_TIME = "query_im_server_time";
	public static final String EVENT_SEND_SYNCDOC_MSG_PERSONAL = "send_customIMMessage_personal";
	private String currentUid;
	private String currentName;
	
	public static final int CALL_STATUS_NONE = -1;
	public static final int CALL_STATUS_ACCEPT = 1;
	public static final int CALL_STATUS_BUSY = 2;
	public static final int CALL_STATUS_NO_RSP = 3;
	public static final int CALL_STATUS_DISC = 4;
	public static final int CALL_STATUS_ACCEPT_BY_OTHER = 5;
	/**
	 * Call outcomes and media kinds. getReason maps only the outcome values to a reason code; the
	 * media values fall to its default.
	 */
	public static enum VideoTYPE{
		CALLER_CANCEL,
		CALLEE_CANCEL,
		CALLEE_REFUSE,
		CALLEE_NO_RSP,
		CALLEE_BUSY,
		CALL_NO_CONNECT ,
		CALL_DATA_CONNECT_FAILED,
		CALL_CMP ,
		CALL_NONE,
		AUDIO_C2C,
		AUDIO_RECCEIVING,
		AUDIO_SENDING,
		VIDEO_C2C,
		VIDEO_RECCEIVING,
		VIDEO_SENDING,
		VIDEO_START
	}
	/**
	 * Only the ordinal is used: Device.android.ordinal() is 1 and is passed to updateCallPara as
	 * the device type.
	 */
	public enum  Device {
		pc,
		android,
		ios,
		web
	}
	
	private Context context;
	/**
	 * Filled once by initMsgSet; onReceiveMsg returns false for any command not in this set.
	 */
	private HashSet<String> supportMsgSet;
	private TeleLinkParameter linkParameter = null;
	
	private TelecomState idleState;
	private TelecomState callingState;
	private TelecomState waitingAcceptState;
	private TelecomState ringingState;
	private TelecomState waitingCommState;
	private TelecomState calledState;
	/**
	 * Starts as idleState and is reassigned only in changeLinkState; every delegate below forwards
	 * to whichever state is current at call time.
	 */
	private TelecomState curState;
	
	private Observable callStatusObservale;
	/**
	 * One Timer thread runs all four timeout tasks and is handed to the heartbeat manager. A
	 * cancelled java.util.Timer cannot schedule again, so clearLinkInfo replaces it after
	 * cancelling.
	 */
	private Timer timer;
	
	private TimerTask callingTimer;
	private TimerTask acceptNtfTimer;
	private TimerTask waitingCommTimer;
	private TimerTask ringingTimer;
	private ICallingCallback callingCallback;
	private P2PHeartbeatManager p2PHeartbeatManager;
	public TelecomLink(Context context){
		this.context = context;
		linkParameter = null;
		supportMsgSet = new HashSet();
		idleState  = new IdleState(TelecomLink.this);
		callingState = new CallingState(TelecomLink.this);
		waitingAcceptState = new WaitingAcceptState(TelecomLink.this);
		ringingState = new RingingState(TelecomLink.this);
		waitingCommState = new WaitingCommState(TelecomLink.this);
		calledState = new CalledState(TelecomLink.this);
		curState = idleState;
		// Observable delivers only when its changed flag is set, so this override sets it first;
		// without it notifyCallStatus would reach no observer.
		callStatusObservale = new Observable(){
			@Override
			public void notifyObservers(Object data) {
				setChanged();
				super.notifyObservers(data);
			}
		};
		timer = new Timer();
		initMsgSet();
	}
	
	public void addCallStatusObserver(Observer observer){
		callStatusObservale.addObserver(observer);
	}
	
	public void deleteCallStatusObserver(Observer observer){
		if(callStatusObservale != null)
			callStatusObservale.deleteObserver(observer);
	}
	
	void notifyCallStatus(CallStatusData data){
		callStatusObservale.notifyObservers(data);
	}
	
	void startCallingTimer(){
		 // Fires after 15 s and moves the timeout onto the _SyncDocManager executor before calling
		 // the current state. Each start overwrites the field, so the stop method cancels only the
		 // most recent task.
		 callingTimer = new  TimerTask(){
			@Override
			public void run() {
				_SyncDocManager.instance.execute(new Runnable() {
					
					@Override
					public void run() {
						DebugUtils.logd(TAG,"startCallingTimer time out");
						CallingTimerOut();
					}
				});
				
			}
		 };
		 // 15 * 1000 = 15000 ms.
		 timer.schedule(callingTimer, 15 * 1000);
	}
	
	/**
	 * Cancelling and nulling makes a second stop call a no-op.
	 */
	void stopCallingTimer(){
		if(callingTimer != null){
			callingTimer.cancel();
			callingTimer = null;
		}
	}
	
	void startAcceptNtfTimer(){
		// Unlike the calling and ringing timeouts, this one runs directly on the Timer thread
		// after 45 s.
		acceptNtfTimer = new TimerTask() {
			
			@Override
			public void run() {
				DebugUtils.logd(TAG,"startAcceptNtfTimer time out");
				AcceptNtfTimerOut();
			}
		};
		
		timer.schedule(acceptNtfTimer, 45 * 1000);
	}
	
	void stopAcceptNtfTimer(){
		if(acceptNtfTimer != null){
			acceptNtfTimer.cancel();
			acceptNtfTimer = null;
		}
	}
	
	void startWaitingCommTimer(){
		waitingCommTimer = new TimerTask() {
			
			@Override
			public void run() {
				DebugUtils.logd(TAG,"startWaitingCommTimer time out");
				WaitingCommTimerOut();
			}
		};
		// 15 * 1000 = 15000 ms before WaitingCommTimerOut reaches the current state.
		timer.schedule(waitingCommTimer, 15*1000);
	}
	
	void stopWaitingCommTimer(){
		if(waitingCommTimer != null){
			waitingCommTimer.cancel();
			waitingCommTimer = null;
		}
	}
	
	void starRingingTimer(){
		// Like the calling timeout, this hops onto the _SyncDocManager executor, here after 45 s.
		ringingTimer = new  TimerTask(){
					@Override
					public void run() {
						_SyncDocManager.instance.execute(new Runnable() {
							
							@Override
							public void run() {
								RingingTimerOut();
							}
						});
						
					}
		};
		timer.schedule(ringingTimer,45*1000);
	}
	
	void stopRingingTimer(){
		if(ringingTimer != null ){
			ringingTimer.cancel();
			ringingTimer = null;
		}
	}
	/**
	 * Command code plus payload string, passed as the argument of each observer update through
	 * notifyCallStatus.
	 */
	public static class CallStatusData{
		private int cmd;
		private String data;
		
		public CallStatusData(int cmd, String data) {
			this.cmd = cmd;
			this.data = data;
		}

		public int getCmd() {
			return cmd;
		}

		public String getData() {
			return data;
		}
	}
	
	public void setCallingCallback(ICallingCallback callingCallback) {
		this.callingCallback = callingCallback;
	}
	
	/**
	 * Dropped without notice when no callback has been set.
	 */
	void notifyCalling(String selfUid, String peerUid, int type){
		if(callingCallback != null){
			callingCallback.rcvCalling(selfUid, peerUid, type);
		}
	}
	
	// Collects the String constants of TelecomMsgType as the supported commands
	private void initMsgSet(){
		// field.get(null) reads static fields only; an instance field makes it throw
		// NullPointerException, which is why that exception is caught too. Non-String constants
		// are skipped.
		Field[] fields = TelecomMsgType.class.getDeclaredFields();
		for(Field field :fields){
			try {
				Object temp = field.get(null);
				if(temp instanceof String){
					supportMsgSet.add((String) temp);
				}
			} catch (IllegalAccessException e) {
				DebugUtils.loges(TAG, e);
			}catch(NullPointerException e){
				DebugUtils.loges(TAG,e);
			}
		}
	}
	
	/**
	 * Precondition: linkParameter must be set, or this throws. Only the caller side runs
	 * heartbeats; the manager is made once and reused with the current timer.
	 */
	public void createHeartbeats(){
		if(linkParameter.isCaller()){
			if(p2PHeartbeatManager == null){
				p2PHeartbeatManager = new P2PHeartbeatManager();
			}
			p2PHeartbeatManager.createHeartbeats(this,timer);
		}
		
	}
	
	public void finishHeartbeats(){
		if(linkParameter.isCaller() && p2PHeartbeatManager != null){
			p2PHeartbeatManager.finishHeartbeats(getLinkParameter());
		}
	}
	
	/**
	 * Entering CALLING, WAITINGACCEPT, RINGING or WAITINGCOMM starts that state's timeout. No
	 * timer is cancelled here, so stopping the previous state's timeout is up to the caller.
	 */
	public synchronized void changeLinkState(LinkStatus status){
		DebugUtils.logd(TAG, "状态机处于：" + status.toString());
		switch(status){
		case IDLE:
			curState = idleState;
			break;
		case CALLING:
			startCallingTimer();
			curState = callingState;
			break;
		case WAITINGACCEPT:
			startAcceptNtfTimer();
			curState = waitingAcceptState;
			break;
		case RINGING:
			starRingingTimer();
			curState = ringingState;
			break;
		case WAITINGCOMM:
			startWaitingCommTimer();
			curState = waitingCommState;
			break;
		case CALLED:
			// The time recorded on entering CALLED is what getStartMs later returns.
			if(linkParameter != null){
				linkParameter.setStartMs(System.currentTimeMillis());
			}
			curState = calledState;
			break;
		default:
			DebugUtils.loges(TAG, "changeLinkState error status:" + status);
		}
		
	}
	
	/**
	 * True in every non-idle state, including ringing and waiting, not only during talk.
	 */
	public synchronized boolean isCalling(){
		return curState != idleState;
	}
	
	public enum LinkStatus{
		IDLE,
		CALLING,
		WAITINGACCEPT,
		RINGING,
		WAITINGCOMM,
		CALLED,
	}
	
	public String getCurrentUid() {
		return currentUid;
	}

	public void setCurrentUid(String cUid, String cName){
		currentUid = cUid;
		currentName = cName;
		TelecomMsgFactory.setSelfUid(currentUid, currentName);
		
		if(TextUtils.isEmpty(currentName)){
			NameCache.instance.getUserNameObservable(String.valueOf(cUid))
			.subscribe(new Action1<String>() {
				
				@Override
				public void call(String t) {
					currentName = t;
					TelecomMsgFactory.setSelfUid(currentUid, currentName);
				}
			}, new Action1<Throwable>() {
				
				@Override
				public void call(Throwable t) {}
			});
		}
	}

	/**
	 * Returns false only when cmd is not a supported command, so the message is left for other
	 * handlers. Every other outcome, including malformed, echoed or wrong-session messages that
	 * are dropped, returns true.
	 */
	public boolean onReceiveMsg(String cmd, String msg){
		TeleP2PBaseMsg teleMsg = null;
		int state = -1;
		if(cmd == null){
			DebugUtils.loges(TAG, "onReceiveMsg cmd is null");
			return true;
		}
		else if(!supportMsgSet.contains(cmd)){
			return false;
		}
		else if ((teleMsg = TelecomMsgFactory.createMsg(cmd,msg)) == null ||
				(teleMsg.getFrom().getUid() == null )
				){
			DebugUtils.loges(TAG,"onReceiveMsg 接收到错误格式的消息:" + msg);
			return true;
		}
		else if(teleMsg.getFrom().getUid().equals(currentUid) && teleMsg.getFrom().getType() == 1){
			DebugUtils.loges(TAG,"onReceiveMsg 接收到自己发送的包后丢弃");
			return true;
		}
		else if(linkParameter != null && !linkParameter.getSessionid().equals(teleMsg.getSessionid())){
			DebugUtils.loges(TAG,"onReceiveMsg sessionid 不一致");
			return true;
		}
		// Maps the command string to an index 0 to 4; the second switch then dispatches on that
		// index.
		switch(cmd){
		case "TELE_P2P_CALL_REQ":
			state = 0;
			break;
		case "TELE_P2P_CALL_RSP":
			state = 1;
			break;
		case "TELE_P2P_CALL_ACCEPT_NTF":
			state = 2;
			break;
		case "TELE_P2P_CALL_SUCCESS_NTF":
			state = 3;
			break;
		case "TELE_P2P_CALL_DISC_NTF":
			state = 4;
			break;
		default:
			state = -1;
		}
		
		switch(state){
		case 0:
			// A call request from this user's own uid (of a type other than 1) is ignored, not
			// handed to the state.
			if(!teleMsg.getFrom().getUid().equals(currentUid)){
				rcvCallQeq(teleMsg);
			}
			break;
		case 1:
			rcvCallQsp(teleMsg);
			break;
		case 2:
			rcvCallAcceptNtf(teleMsg);
			break;
		case 3:
			rcvCallSuccessNtf(teleMsg);
			break;
		case 4:
			rcvCallDiscNtf(teleMsg);
			break;
		default:
			DebugUtils.loges(TAG, "未能识别该条");
		}
		return true;
		
	}
	
	private  void rcvCallQeq(TeleP2PBaseMsg teleP2PBaseMsg){curState.rcvCallQeq(teleP2PBaseMsg);}
	private  void rcvCallQsp(TeleP2PBaseMsg teleP2PBaseMsg){curState.rcvCallQsp(teleP2PBaseMsg);}
	private  void rcvCallAcceptNtf(TeleP2PBaseMsg teleP2PBaseMsg){curState.rcvCallAcceptNtf(teleP2PBaseMsg);}
	
	private  void rcvCallSuccessNtf(TeleP2PBaseMsg teleP2PBaseMsg){curState.rcvCallSuccessNtf(teleP2PBaseMsg);}
	
	private  void rcvCallDiscNtf(TeleP2PBaseMsg teleP2PBaseMsg){ curState.rcvCallDiscNtf(teleP2PBaseMsg);}
	
	public void doCall(String call_uid,int callType){
		// User actions go to the current state; the same action can start, be ignored or end a
		// call depending on that state.
		DebugUtils.logd(TAG,curState != null ?curState.getClass().getSimpleName() + "doCall" : "doCall");
		if(null != curState) {
			curState.doCall(call_uid, callType);
		}		
	}
	
	public void doAccept(){
		DebugUtils.logd(TAG,curState != null ? curState.getClass().getSimpleName() + "doAccept" : "doAccept");
		if(null != curState) {
			curState.doAccept();
		}
	}
	
	public void doDisc(){
		DebugUtils.logd(TAG,curState != null ? curState.getClass().getSimpleName() + "doDisc" : "doDisc");
		if(null != curState) {
			curState.doDisc();
		}
	}
	/**
	 * Without a link this returns the present time, so a duration measured from it comes out near
	 * zero.
	 */
	public long getStartMs(){
		return linkParameter == null ? System.currentTimeMillis() : linkParameter.getStartMs();
	}
	
	public boolean isConnected(){
		// WaitingCommState counts as connected as well as CalledState.
		return (curState instanceof CalledState) || (curState instanceof WaitingCommState);
	}
	
	public boolean isCalled(){
		return curState instanceof CalledState;
	}
	
	public boolean isVideo(){
		return linkParameter == null ? false : linkParameter.isVideo();
	}
	
	public boolean isCaller(){
		return linkParameter == null ? false : linkParameter.isCaller();
	}
	
	/**
	 * A timeout is handled by whatever state is current when it fires, which may differ from the
	 * state that armed it.
	 */
	private  void CallingTimerOut(){ curState.CallingTimerOut();}
	private  void AcceptNtfTimerOut(){curState.AcceptNtfTimerOut();}
	private  void WaitingCommTimerOut(){ curState.WaitingCommTimerOut();}
	private  void RingingTimerOut(){ curState.RingingTimerOut();}
	
	public  void CommConnected(){curState.CommConnected();}
	public  void CommDisconnect(){ curState.CommDisconnect();}
	
	public TeleLinkParameter getLinkParameter(){
		return linkParameter;
	}

	public void setLinkParameter(TeleLinkParameter linkParameter){
		this.linkParameter = linkParameter;
	}
	/**
	 * Success and disconnect notices also raise an analytics event before the message is sent to
	 * its own recipient uid.
	 */
	public void sendMsg(TeleP2PBaseMsg teleMsg) {
		if (teleMsg != null) {
			String msg = new Gson().toJson(teleMsg);
			if (teleMsg.getCmd().equals("TELE_P2P_CALL_SUCCESS_NTF")) {
				AppFactoryDataAnalysis.triggerEvent(context,"vcc_voip_call", "成功接听");
			} else if (teleMsg.getCmd().equals("TELE_P2P_CALL_DISC_NTF")) {
				AppFactoryDataAnalysis.triggerEvent(context,"vcc_voip_call", "主动挂断");
			}
			sendMsg(teleMsg.getTo().getUid(), msg);
		}
	}
	
	/**
	 * Sends to the given uid rather than the message's recipient field.
	 */
	void sendMsg(final String uid, TeleP2PBaseMsg teleMsg){
		if(teleMsg != null){
			String msg = new Gson().toJson(teleMsg);
			DebugUtils.logd(TAG, msg);
			sendMsg(uid, msg);
		}
	}
	/**
	 * A null uid or message is dropped without logging. Otherwise the uid and JSON text go to the
	 * custom IM event under the keys "uid" and "msg".
	 */
	private void sendMsg(final String uid,final String msg){
		if(msg == null || uid == null){
			return;
		}
		MapScriptable data = new MapScriptable();
		data.put("uid",uid);
		data.put("msg", msg);
		DebugUtils.logd(TAG, "sendMsg : uid = " + uid + " msg " + msg);
		AppFactory.instance().triggerEvent(context,EVENT_SEND_SYNCDOC_MSG_PERSONAL,data);
	}
	/**
	 * Blocks on a synchronous event. Returns 0 when no result comes back; otherwise it reads
	 * "time" from the first result as a Long.
	 */
	long queryIMServerTime(){
		MapScriptable[] netTime = AppFactory.instance().triggerEventSync(context, EVENT_QUERY_IM_SERVER_TIME, null);
		if(netTime == null){
			DebugUtils.loges(TAG, "queryIMServerTime error");
			return 0;
		}
		else {
			return (Long) netTime[0].get("time");
		}
	}
	
	/**
	 * Records the duration in analytics, with seconds cast to int. It updates conference call
	 * parameters only while a link exists, with videoType 0 for video and 1 for audio, then sends
	 * the box message. JSON and null-pointer errors from the box helpers are logged, not rethrown.
	 */
	public void sendBoxMessage(VideoTYPE type,String peerUid,boolean isVideo,long seconds){
		AppFactoryDataAnalysis.triggerEventValue(context,"vcc_voip_duration", "时长", null, ((int)seconds));
		DebugUtils.logd(TAG, curState != null ? "状态机是：" + curState.getClass().getSimpleName() : "");
		int videoType = isVideo ? 0 : 1;
		int reason = getReason(type);
		if(linkParameter != null){
			_SyncDocManager.instance.getConferenceManager().updateCallPara(0, currentUid, peerUid, 
					Device.android.ordinal(), videoType, seconds, reason, linkParameter.getPeerUser().getType(),null);
		}
		try {
			IMBoxHelper.sendBoxMessage(context, peerUid, 1,
					IMBoxHelper.getVoipBox(context, type, currentUid, peerUid, isVideo, seconds));
		}catch(JSONException e){
			DebugUtils.loges(this.getClass().getSimpleName(), e);
		}catch(NullPointerException e){
			DebugUtils.loges(this.getClass().getSimpleName(), e);
		}
		
	}
	
	/**
	 * Two outcomes share a code: CALLEE_CANCEL and CALLEE_REFUSE both give 4. Any media value,
	 * such as AUDIO_C2C, logs an error and gives 1, the same as CALL_NO_CONNECT.
	 */
	public int getReason(VideoTYPE type) {
		int reason;
		switch (type) {
		case CALL_CMP:
			reason = 0;
			break;
		case CALL_NO_CONNECT:
			reason = 1;
			break;
		case CALLEE_NO_RSP:
			reason = 2;
			break;
		case CALLER_CANCEL:
			reason = 3;
			break;
		case CALLEE_CANCEL:
		case CALLEE_REFUSE:
			reason = 4;
			break;
		case CALL_DATA_CONNECT_FAILED:
			reason = 5;
			break;
		case CALLEE_BUSY:
			reason = 6;
			break;
		default:
			DebugUtils.loges(TAG,"getMsgBody type is unknow");
			reason = 1;
			break;
		}
		return reason;
	}
	
	/**
	 * Removes every observer and cancels every task on the old timer, including pending timeouts.
	 * A fresh Timer is then made so later calls can schedule again.
	 */
	public void clearLinkInfo(boolean isLogout){
		currentUid = null;
		setLinkParameter(null);
		callStatusObservale.deleteObservers();
		timer.cancel();
		timer = new Timer();
	}
	
	/**
	 * Returns an empty string, not null, when there is no active link.
	 */
	public String getSessionID(){
		return linkParameter != null ? linkParameter.getSessionid() : "";
	}

	public Context getContext() {
		return context;
	}

	public TelecomState getCurState() {
		return curState;
	}
	
}
