/*
 * Handles the "selectChatFile" event through the upload path. Unlike the "uploadFileSuccess"
 * receiver it passes isUploadToCnf true, so image and PDF files are uploaded to the current
 * conference before the file-added notification is sent. It returns null.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 选择聊天文件，接收信息类
 */
public class ReceiveEvent_SelectChatFile extends ReceiveEvent_Base {

	public ReceiveEvent_SelectChatFile() {
		super(EVENT_SELECT_CHAT_FILE, EVENT_SELECT_CHAT_FILE, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static final String EVENT_SELECT_CHAT_FILE = "selectChatFile";

	@Override
	public MapScriptable onReceiveEvent(final Context context, MapScriptable scriptable) {
		ReceiveEvent_UploadFileSuccess.transferPdfFile(context, scriptable, true);
		return null;
	}

}
