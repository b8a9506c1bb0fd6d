package com.nd.android.video.agora.manager.impl;

import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.android.video.agora.device.impl.AgoraSpeakerDevice;
import com.nd.android.video.agora.device.impl.AgoraVideoDevice;
import com.nd.android.video.agora.util.AgroaUtil;
import com.nd.android.video.sdk.device.ISpeakerDevice;
import com.nd.android.video.sdk.device.IVideoDevice;
import com.nd.android.video.sdk.event.IDeviceEvent;
import com.nd.android.video.sdk.event.ITelCallEvent;
import com.nd.android.video.sdk.manager.ITelCallManager;
import com.nd.android.video.util.DebugUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adapter from ITelCallManager to the Agora engine: both ends of a point-to-point call join the
 * channel named by the call's session; the call is answered when the peer shows up in it.
 */
public class AgoraTelCallManager implements ITelCallManager {
    private final RtcEngine mRtcEngine;
    private final ISpeakerDevice mSpeakerDev;
    private final IVideoDevice mVideoDevice;
    private final List<ITelCallEvent> callListeners = new CopyOnWriteArrayList<ITelCallEvent>();
    private final List<IDeviceEvent> deviceListeners = new CopyOnWriteArrayList<IDeviceEvent>();
    private String mCallId;
    /**
     * -1 until a peer joins. remotePreview binds the remote view only for a uid of 0 or more.
     */
    private int mPeerUid = -1;
    private boolean mCalling;
    private boolean mTalking;
    private boolean mIsVideo;
    private boolean mIsMute;
    private boolean mIsSpkOn;
    /**
     * Both start true and go back to true when a call ends. They count only in a video call.
     */
    private boolean mCameraAvailable = true;
    private boolean mPeerCameraAvailable = true;
    private SurfaceView mLocalView;
    private SurfaceView mRemoteView;

    public AgoraTelCallManager(RtcEngine rtcEngine) {
        mRtcEngine = rtcEngine;
        mSpeakerDev = new AgoraSpeakerDevice(rtcEngine, this);
        mVideoDevice = new AgoraVideoDevice(rtcEngine);
    }

    @Override
    public void addTelCallListener(ITelCallEvent listener) {
        if (listener != null && !callListeners.contains(listener)) {
            callListeners.add(listener);
        }
    }

    @Override
    public void removeTelCallListener(ITelCallEvent listener) {
        callListeners.remove(listener);
    }

    @Override
    public void addDeviceEventListener(IDeviceEvent listener) {
        if (listener != null && !deviceListeners.contains(listener)) {
            deviceListeners.add(listener);
        }
    }

    @Override
    public void removeDeviceEventListener(IDeviceEvent listener) {
        deviceListeners.remove(listener);
    }

    /**
     * Tells the device listeners where the sound goes now (the speaker changed on the device side).
     */
    public void speakChangeNotify() {
        for (IDeviceEvent listener : deviceListeners) {
            listener.onSpeakChangeEvent(mIsSpkOn);
        }
    }

    /**
     * Joins the session's channel as this user; false when the user id is no Agora uid or the
     * engine refuses.
     */
    private boolean joinCall(String callId, boolean video, String sessionId) {
        // The channel is joined only with a uid of 0 or more. A negative uid returns here before
        // the engine is touched.
        int selfUid = AgroaUtil.getAgoraUserId(AgoraMultimediaManager.getUserId());
        if (selfUid < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "call Uid is invalidate:" + selfUid);
            return false;
        }
        mIsVideo = video;
        // Video is switched on or off before joining, and the local stream is muted for a voice
        // call, so a voice call sends no video.
        if (video) {
            mRtcEngine.enableVideo();
        } else {
            mRtcEngine.disableVideo();
        }
        mRtcEngine.muteLocalVideoStream(!video);
        // A negative return means the engine refused the join. No call state is set and mCallId
        // keeps its old value.
        if (mRtcEngine.joinChannel(AgoraMultimediaManager.vendorKey, sessionId, "", selfUid) < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "call joinChannel fail");
            return false;
        }
        // State is set only after a successful join, so isCalling stays false on failure.
        mCallId = callId;
        mCalling = true;
        mSpeakerDev.initDevice(AgoraMultimediaManager.getContext());
        // Video calls start with the speaker on, voice calls with it off.
        setSpeaker(video);
        return true;
    }

    @Override
    public void call(String calleeId, String selfNickname, String peerNickname, boolean video, String sessionId) {
        // Listeners hear onTelCallEvent right after the join. The call is answered only when
        // onPeerJoined sees the peer.
        if (joinCall(calleeId, video, sessionId)) {
            for (ITelCallEvent listener : callListeners) {
                listener.onTelCallEvent(calleeId);
            }
        } else {
            for (ITelCallEvent listener : callListeners) {
                listener.onTermedEvent(calleeId, -1, "join channel failed");
            }
        }
    }

    @Override
    public void answer(boolean video, String calleeId, String sessionId) {
        // Success is silent here. The listeners hear of it through onPeerJoined.
        if (!joinCall(calleeId, video, sessionId)) {
            for (ITelCallEvent listener : callListeners) {
                listener.onTermedEvent(calleeId, -1, "join channel failed");
            }
        }
    }

    @Override
    public void didTerm() {
        // Read before endCall, so the listeners get the id of the call that ended.
        String callId = mCallId;
        endCall();
        for (ITelCallEvent listener : callListeners) {
            listener.onDidTermEvent(callId, "");
        }
    }

    /**
     * Leaves the channel and resets the per-call flags, but keeps mCallId, mIsVideo and mIsSpkOn.
     * The views are detached and dropped, so the next call builds new ones.
     */
    private void endCall() {
        mRtcEngine.leaveChannel();
        mSpeakerDev.uninitDevice();
        mCalling = false;
        mTalking = false;
        mPeerUid = -1;
        mIsMute = false;
        mCameraAvailable = true;
        mPeerCameraAvailable = true;
        removeFromParent(mLocalView);
        removeFromParent(mRemoteView);
        mLocalView = null;
        mRemoteView = null;
    }

    /**
     * The peer joined the channel: the call is answered and its media connected.
     */
    public void onPeerJoined(int uid) {
        // Joins seen outside a call are ignored.
        if (!mCalling) {
            return;
        }
        // Any uid joining the channel is taken as the peer. A later join replaces the earlier one.
        mPeerUid = uid;
        mTalking = true;
        // Binds the remote view only if remotePreview already made it. Otherwise remotePreview
        // binds it when it makes it.
        if (mRemoteView != null) {
            mRtcEngine.setupRemoteVideo(new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        for (ITelCallEvent listener : callListeners) {
            // Answer and connect are reported together, since the peer's arrival means both.
            listener.onAnswerEvent(mCallId);
            listener.onConnectEvent(mCallId);
        }
    }

    /**
     * The peer left the channel: the call is over on our side too.
     */
    public void onPeerLeft(int uid, int reason) {
        // Only the current peer leaving ends the call. Other uids leaving are ignored.
        if (!mCalling || uid != mPeerUid) {
            return;
        }
        String callId = mCallId;
        endCall();
        for (ITelCallEvent listener : callListeners) {
            // reason is the engine's offline reason, passed on unchanged.
            listener.onTermedEvent(callId, reason, "peer left");
        }
    }

    public void onPeerMuteVideo(int uid, boolean muted) {
        if (mCalling && uid == mPeerUid) {
            mPeerCameraAvailable = !muted;
            for (ITelCallEvent listener : callListeners) {
                listener.onPeerMuteVideoEvent(mCallId, muted);
            }
        }
    }

    /**
     * Nothing rings on the engine's side: the callee joins the call through answer().
     */
    @Override
    public void setAutoAnswer(boolean autoAnswer) {
    }

    @Override
    public boolean isCalling() {
        return mCalling;
    }

    @Override
    public boolean isTalking() {
        return mTalking;
    }

    @Override
    public boolean setMute(boolean mute) {
        // mIsMute follows the device only when the device accepted the change.
        boolean ret = mSpeakerDev.setMute(mute);
        if (ret) {
            mIsMute = mute;
        }
        return ret;
    }

    @Override
    public boolean isMute() {
        return mIsMute;
    }

    @Override
    public boolean setSpeaker(boolean on) {
        boolean ret = mSpeakerDev.setSpeaker(on);
        // On failure the flag is read back from the engine, so it reports the actual route.
        mIsSpkOn = ret ? on : mRtcEngine.isSpeakerphoneEnabled();
        return ret;
    }

    @Override
    public boolean isSpeakerOn() {
        return mIsSpkOn;
    }

    @Override
    public boolean cameraOpen() {
        boolean ret = mVideoDevice.startDevice();
        if (ret) {
            mCameraAvailable = true;
        }
        return ret;
    }

    @Override
    public boolean cameraOff() {
        boolean ret = mVideoDevice.stopDevice();
        if (ret) {
            mCameraAvailable = false;
        }
        return ret;
    }

    @Override
    public void cameraSwitch() {
        if (mVideoDevice.switchDevice()) {
            // The static front-camera flag flips only when the switch succeeded, and it carries
            // over from one call to the next.
            AgoraMultimediaManager.sFrontCamera = !AgoraMultimediaManager.sFrontCamera;
        }
    }

    @Override
    public boolean isCameraAvailable() {
        // A voice call never reports a camera, whatever the flag says.
        return mIsVideo && mCameraAvailable;
    }

    @Override
    public boolean isFrontCamera() {
        return AgoraMultimediaManager.sFrontCamera;
    }

    @Override
    public boolean isPeerCameraAvailable() {
        return mIsVideo && mPeerCameraAvailable;
    }

    private static void removeFromParent(SurfaceView view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Puts the view into parent at index (the end when index is out of range), out of any parent
     * it had.
     */
    private static void place(ViewGroup parent, SurfaceView view, RelativeLayout.LayoutParams params, int index, boolean onTop) {
        removeFromParent(view);
        // setZOrderMediaOverlay takes effect only when set before the view is attached.
        view.setZOrderMediaOverlay(onTop);
        // An index outside 0..child count becomes -1, which addView takes as the end. For example,
        // index 5 with 3 children appends.
        parent.addView(view, index >= 0 && index <= parent.getChildCount() ? index : -1, params);
    }

    @Override
    public void localPreview(ViewGroup parent, RelativeLayout.LayoutParams params, int index, boolean onTop) {
        if (parent == null) {
            return;
        }
        // Made once per call and reused on each placement. endCall drops it.
        if (mLocalView == null) {
            mLocalView = mVideoDevice.setVideoPlayWnd(params, onTop);
            mVideoDevice.localPreview(mLocalView, 0);
        }
        place(parent, mLocalView, params, index, onTop);
    }

    @Override
    public void remotePreview(ViewGroup parent, RelativeLayout.LayoutParams params, int index, boolean onTop) {
        if (parent == null) {
            return;
        }
        if (mRemoteView == null) {
            mRemoteView = RtcEngine.CreateRendererView(AgoraMultimediaManager.getContext());
        }
        // Before the peer joins there is no uid to bind. onPeerJoined binds the view then.
        if (mPeerUid >= 0) {
            mRtcEngine.setupRemoteVideo(new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, mPeerUid));
        }
        place(parent, mRemoteView, params, index, onTop);
    }

    /**
     * The small preview is a quarter of the screen's width, in the camera's 3:4 portrait shape.
     */
    @Override
    public int[] shrinkPreview(Boolean localInSmallView, int screenWidth, int screenHeight) {
        // For example, a 1080-wide screen gives 270 x 360. screenHeight and localInSmallView are
        // not used.
        return new int[]{screenWidth / 4, screenWidth / 3};
    }
}
