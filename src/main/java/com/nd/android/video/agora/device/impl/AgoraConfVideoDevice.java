/*
 * Creates render surfaces and controls the local camera for conference calls through the Agora
 * RtcEngine. setVideoPlayWnd builds a SurfaceView that localPreview can bind to the camera.
 * startDevice and stopDevice mute and unmute the outgoing video stream, and switchDevice flips the
 * camera. Unlike AgoraVideoDevice, it can raise surfaces above the window when asked.
 */
package com.nd.android.video.agora.device.impl;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.nd.android.video.agora.manager.impl.AgoraMultimediaManager;
import com.nd.android.video.sdk.device.IVideoDevice;
import com.nd.android.video.util.DebugUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public class AgoraConfVideoDevice implements IVideoDevice {

    private RtcEngine mRtcEngine;

    public AgoraConfVideoDevice(RtcEngine rtcEngine) {
        mRtcEngine = rtcEngine;
    }

    @Override
    public void localPreview(SurfaceView video, int type) {
        // Video is enabled before the local canvas is attached so the surface receives camera
        // frames; the type argument is not used.
        mRtcEngine.enableVideo();
        mRtcEngine.setupLocalVideo(new VideoCanvas(video));
    }

    @Override
    public void setVideoPlayModel() {
    }

    @Override
    public SurfaceView setVideoPlayWnd(ViewGroup.LayoutParams layoutParam, boolean toTop) {
        SurfaceView localView = RtcEngine.CreateRendererView(AgoraMultimediaManager.getContext());
        localView.setLayoutParams(layoutParam);

        // AgoraParticipantModel always passes true here, raising the surface's z-order so it is
        // not hidden behind the window or other SurfaceViews.
        if (toTop) {
            localView.setZOrderOnTop(true);
            localView.setZOrderMediaOverlay(true);
        }
        return localView;
    }

    @Override
    public boolean stopDevice() {
        // Stops publishing local video rather than releasing the camera; startDevice undoes it
        // with false.
        int result = mRtcEngine.muteLocalVideoStream(true);
        if (result < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "stopDevice fail");
            return false;
        }
        return true;
    }

    @Override
    public boolean startDevice() {
        int result = mRtcEngine.muteLocalVideoStream(false);
        if (result < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "startDevice fail");
            return false;
        }
        return true;
    }

    @Override
    public boolean switchDevice() {
        // Toggles between the device's front and back cameras; a negative result is reported as
        // failure.
        int result = mRtcEngine.switchCamera();
        if (result < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "cameraSwitch fail");
            return false;
        }
        return true;
    }

    @Override
    public void initDevice(Context context) {

    }

    @Override
    public void uninitDevice() {

    }
}
