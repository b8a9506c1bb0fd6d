/*
 * Creates render surfaces and controls the local camera for one-to-one calls through the Agora
 * RtcEngine. setVideoPlayWnd builds a SurfaceView that localPreview can bind to the camera.
 * startDevice and stopDevice unmute and mute the outgoing video stream, and switchDevice flips the
 * camera. Unlike AgoraConfVideoDevice, surfaces keep their default z-order, and the toTop flag is
 * ignored.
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

public class AgoraVideoDevice implements IVideoDevice {

    private RtcEngine mRtcEngine;

    public AgoraVideoDevice(RtcEngine rtcEngine) {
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
        return localView;
    }

    @Override
    public boolean stopDevice() {
        // Stops publishing local video rather than releasing the camera; startDevice undoes it
        // with false.
        int result = mRtcEngine.muteLocalVideoStream(true);
        if (result < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "AgoraVideoDevice stopDevice fail");
            return false;
        }
        return true;
    }

    @Override
    public boolean startDevice() {
        int result = mRtcEngine.muteLocalVideoStream(false);
        if (result < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "AgoraVideoDevice startDevice fail");
            return false;
        }
        return true;
    }

    @Override
    public boolean switchDevice() {
        // Toggles between front and back cameras; a negative result is logged and reported as
        // false.
        int result = mRtcEngine.switchCamera();
        if (result < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "AgoraVideoDevice switchDevice fail");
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
