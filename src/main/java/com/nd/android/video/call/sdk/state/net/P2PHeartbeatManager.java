package com.nd.android.video.call.sdk.state.net;

import android.os.Build;

import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.call.sdk.state.TeleLinkParameter;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.common.utils.DebugUtils;

import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * Keeps the server told that a call is going on: a heartbeat is created for the call's record
 * and kept alive on the link's timer until the call ends.
 */
public class P2PHeartbeatManager {
	private static final String TAG = "P2PHeartbeatManager";
	private static final long KEEP_PERIOD_MS = 30 * 1000;
	private TimerTask keepTask;

	public void createHeartbeats(TelecomLink link, final Timer timer) {
		final TeleLinkParameter parameter = link.getLinkParameter();
		TeleUser peer = parameter.getPeerUser();
		TelecomLink.Device[] devices = TelecomLink.Device.values();
		String peerDevice = peer.getType() >= 0 && peer.getType() < devices.length ? devices[peer.getType()].name() : "";
		_SyncDocManager.instance.getConferenceManager()
				.createHeartbeat(parameter.getRecord_id(), ConfAccountManager.DEVICE_ANDROID, Build.MODEL,
						peer.getUid(), peerDevice, "")
				.subscribe(new Action1<String>() {
					@Override
					public void call(final String hid) {
						parameter.setHeartbeatId(hid);
						keepTask = new TimerTask() {
							@Override
							public void run() {
								_SyncDocManager.instance.getConferenceManager().keepHeartbeat(hid, null);
							}
						};
						try {
							timer.schedule(keepTask, KEEP_PERIOD_MS, KEEP_PERIOD_MS);
						} catch (IllegalStateException e) {
							// the link was cleared (its timer cancelled) before the server answered
							DebugUtils.loges(TAG, e);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						DebugUtils.loges(TAG, throwable);
					}
				});
	}

	public void finishHeartbeats(TeleLinkParameter parameter) {
		if (keepTask != null) {
			keepTask.cancel();
			keepTask = null;
		}
		if (parameter != null) {
			_SyncDocManager.instance.getConferenceManager().finishHeartbeat(parameter.getHeartbeatId(), null);
		}
	}
}
