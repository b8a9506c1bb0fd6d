/*
 * Opens the incoming-video-call screen for the "video_callee" route. execute logs an entry-point
 * analytics event, reads peerUid from the URI parameters and starts P2PNetCheckActivity in video
 * mode once NameCache emits the peer's name. getCmp builds the matching route.
 */
package com.nd.video.gopage.imp;

import android.content.Context;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.p2pcomm.activity.P2PNetCheckActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.video.gopage.IGoPageEvent;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

import rx.functions.Action1;

public class VideoCalleeEvent extends IGoPageEvent {

	private final static String PAGE_NAME = "video_callee";

	@Override
	public String getRbacCode() {
		return "close_video_accept";
	}

	@Override
	public String getPageName() {
		return PAGE_NAME;
	}

	/**
	 * Always returns true, so this route skips the inherited permission check, which
	 * AudioCalleeEvent does not override.
	 */
	@Override
	protected boolean checkPermission(Context context) {
		return true;
	}

	@Override
	public void execute(Context context, PageUri pageUri) {
		AppFactoryDataAnalysis.triggerEvent(context, "vcc_conf_entrypoint", "视频");
		final String peerUid =(String) pageUri.getParam().get("peerUid");
		// The screen opens after the caller name resolves; if the lookup fails it opens with the
		// peer uid as the name.
		NameCache.instance.getUserNameObservable(peerUid).subscribe(new Action1<String>() {
			@Override
			public void call(String name) {
				P2PNetCheckActivity.startThisActivity(context, peerUid, name, true, false);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				P2PNetCheckActivity.startThisActivity(context, peerUid, peerUid, true, false);
			}
		});
	}

	public static String getCmp( String peerUid  ){
		String cmp = "cmp://com.nd.social.videoconference/video_callee?peerUid="+ peerUid;
		return cmp;
	}
}
