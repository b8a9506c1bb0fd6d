/*
 * Handles the "deleteCnfFileSuccess" event by sending a file-removal notification for the file
 * described in the payload. It reuses the notifier in ReceiveEvent_UploadFileSuccess with isAdd
 * false, and always returns null.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 删除会议文件，接收信息类
 */
public class ReceiveEvent_DeleteCnfFileSuccess extends ReceiveEvent_Base {

	public ReceiveEvent_DeleteCnfFileSuccess() {
		super(EVENT_DELETECNFFILESUCCESS, EVENT_DELETECNFFILESUCCESS, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static final String EVENT_DELETECNFFILESUCCESS = "deleteCnfFileSuccess";

	@Override
	public MapScriptable onReceiveEvent(final Context context, MapScriptable scriptable) {
		ReceiveEvent_UploadFileSuccess.sendFileModifyNotify(scriptable, false);
		return null;
	}

}
