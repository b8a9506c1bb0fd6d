/*
 * Logs the "msg" string of a "receive_tel_message" event and forwards it to the sync-doc manager's
 * peer-to-peer handler, then returns null.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ReceiveEvent_RcvP2PSyncDocMsg extends ReceiveEvent_Base {
	
	private static final String EVENT_RECEIVE_P2P_SYNCDOC_MSG = "receive_tel_message";

	public ReceiveEvent_RcvP2PSyncDocMsg() {
		super(EVENT_RECEIVE_P2P_SYNCDOC_MSG, EVENT_RECEIVE_P2P_SYNCDOC_MSG, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public MapScriptable onReceiveEvent(final Context context, MapScriptable scriptable) {
		// msg is null when the payload or its "msg" key is missing, and it is forwarded as null.
		String msg = getMapString(scriptable, "msg");
		DebugUtils.logd("ReceiveEvent_RcvP2PSyncDocMsg", "rcvP2PSyncDocMsg msg:"+msg);
		_SyncDocManager.instance.onP2PReceiveMsg(msg);
		return null;
	}

}
