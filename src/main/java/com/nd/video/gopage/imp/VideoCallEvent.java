/*
 * Handles the "videochat" route: it logs a conference entry-point analytics event and opens the
 * call page in video mode with the URI parameters, and getCmp builds the route with a peerUid
 * query value.
 */
package com.nd.video.gopage.imp;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.video.VideoCompHelp;
import com.nd.video.gopage.IGoPageEvent;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

public class VideoCallEvent extends IGoPageEvent {

	private final static String PAGE_NAME = "videochat";
	/**
	 * Same code string as AudioCallEvent and AutoJoinVoipEvent.
	 */
	public final static String RBAC_NAME = "close_audio_call";
	@Override
	public String getRbacCode() {
		return RBAC_NAME;
	}

	@Override
	public String getPageName() {
		return PAGE_NAME;
	}

	@Override
	public void execute(Context context, PageUri pageUri) {
		AppFactoryDataAnalysis.triggerEvent(context, "vcc_conf_entrypoint", "视频");
		VideoCompHelp.goVideoPage(context, true, pageUri.getParam());
	}

	public static String getCmp( String peerUid ){
		String cmp = "cmp://com.nd.social.videoconference/videochat?peerUid="+ peerUid;
		return cmp;
	}
}
