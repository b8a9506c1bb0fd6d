package com.nd.p2pcomm.presenter;

import android.content.Context;

import com.nd.p2pcomm.activity.P2PCommMainActivity;

/**
 * Contract of a point-to-point call: the presenter that places, answers and controls the call,
 * and the page callbacks it reports the signalling status, the media events and the device
 * changes to.
 */
public class P2PCommContract {

    public interface IP2PCommPresenter {
        /**
         * register takes the call page the presenter reports to; unregister is its counterpart.
         */
        void register(P2PCommMainActivity activity);

        void registerFloatPermission(boolean permission);

        /** Places the call; type 1 is audio, 2 video. */
        void call(Context ctx, int type);

        void termCall(boolean isConnect);

        void unregister();

        void acceptAudioCall(Context ctx);

        void acceptVideoCall(Context ctx);

        boolean changeMute(boolean state);

        boolean changeSpeaker(boolean state);

        boolean ctlCamera(boolean state);

        void switchCamera(boolean state);

        boolean isVideo();

        void showMiniWindow();

        boolean isMute();

        boolean isSpeakerOn();

        boolean isRemindPeerCameraState();
    }

    /** Signalling status of the call, as the IM link reports it. */
    public interface IIMObserverUICallback {
        void whenCallAVConnectedStatus();

        void whenCalleeAVConnectedStatus();

        void callStatusConnecting();

        void callStatusAccept();

        void callStatusBusy();

        void callStatusNoRsp();

        void callStatusDisc();

        void callStatusRcvByOther();
    }

    /** Media events of the call. */
    public interface ITelCallEventUICallback {
        void onTelCallEvent(String callId);

        void onIncomingEvent(String callId);

        void onDidTermEvent(String callId, String pcReason);

        void onTermedEvent(String callId, int code, String pcReason);

        void onAnswerEvent(String callId);

        void onConnectEvent(String callId);

        void onPeerMuteVideoEvent(String uid, boolean mute);

        void onNetStaChanged(boolean bVideo, int iStatus);
    }

    /** Audio device changes during the call. */
    public interface ITelDeviceEventUICallback {
        void onSpeakChangeEvent(boolean bOpen);
    }

    /** What the presenter asks of the call page itself. */
    public interface IActivityUICallback {
        /**
         * Runs the task on the call page's UI thread.
         */
        void runOnUIThread(Runnable task);

        void finishPage();

        void showMiniWindow();
    }
}
