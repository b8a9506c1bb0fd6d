/*
 * Handles both directions of custom IM messaging for document sync. sendIMMsg fires
 * "send_customIMMessage" with the conversation id, gid and message text. An incoming
 * "receive_customIMMessage" event has its "msg" value handed to the sync-doc manager's
 * onReceiveMsg, and the receiver always returns null.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 接收IM消息事件
 */
public class ReceiveEvent_RcvSyncDocMsg extends ReceiveEvent_Base {

	private final String TAG = "ReceiveEvent_RcvSyncDocMsg";

	public ReceiveEvent_RcvSyncDocMsg() {
		super(EVENT_RECEIVE_SYNCDOC_MSG, EVENT_RECEIVE_SYNCDOC_MSG, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static final String EVENT_RECEIVE_SYNCDOC_MSG = "receive_customIMMessage";
	private static final String EVENT_SEND_SYNCDOC_MSG = "send_customIMMessage";

	/**
	 * 发送自定义IM消息
	 * 
	 * @param context
	 * @param chatid
	 * @param gid
	 * @param msg
	 */
	public static void sendIMMsg(Context context, String chatid, String gid, String msg) {
		// A fresh payload is built on each call, so calls share no state.
		MapScriptable data = new MapScriptable();
		data.put("conversationId", chatid);
		data.put("gid", gid);
		data.put("msg", msg);
		DebugUtils.logd("VideoComponent", "conversationId=" + chatid + " ;gid" + gid + " ;msg=" + msg);
		AppFactory.instance().triggerEvent(context, EVENT_SEND_SYNCDOC_MSG, data);
	}

	@Override
	public MapScriptable onReceiveEvent(final Context context, MapScriptable scriptable) {
		String msg = getMapString(scriptable, "msg");
		DebugUtils.logd(TAG, "Receive event from IM :" + msg);
		// A missing payload or "msg" key yields null, which is forwarded unchanged.
		_SyncDocManager.instance.onReceiveMsg(msg);
		return null;
	}

}
