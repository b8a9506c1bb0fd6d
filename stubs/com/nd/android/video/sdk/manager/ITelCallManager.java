package com.nd.android.video.sdk.manager;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.android.video.sdk.event.IDeviceEvent;
import com.nd.android.video.sdk.event.ITelCallEvent;

/**
 * Stand-in for the video SDK's ITelCallManager, which is outside code: control of one
 * point-to-point audio/video call (implemented by a media engine adapter).
 */
public interface ITelCallManager {

    void addTelCallListener(ITelCallEvent listener);

    void removeTelCallListener(ITelCallEvent listener);

    void addDeviceEventListener(IDeviceEvent listener);

    void removeDeviceEventListener(IDeviceEvent listener);

    void call(String calleeId, String selfNickname, String peerNickname, boolean video, String sessionId);

    void answer(boolean video, String calleeId, String sessionId);

    void didTerm();

    void setAutoAnswer(boolean autoAnswer);

    boolean isCalling();

    boolean isTalking();

    boolean setMute(boolean mute);

    boolean isMute();

    boolean setSpeaker(boolean on);

    boolean isSpeakerOn();

    boolean cameraOpen();

    boolean cameraOff();

    void cameraSwitch();

    boolean isCameraAvailable();

    boolean isFrontCamera();

    boolean isPeerCameraAvailable();

    void localPreview(ViewGroup parent, RelativeLayout.LayoutParams params, int index, boolean onTop);

    void remotePreview(ViewGroup parent, RelativeLayout.LayoutParams params, int index, boolean onTop);

    /** Size {width, height} of the small preview for the given screen size. */
    int[] shrinkPreview(Boolean localInSmallView, int screenWidth, int screenHeight);
}
