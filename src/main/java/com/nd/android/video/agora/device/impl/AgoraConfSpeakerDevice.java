/*
 * Microphone and speakerphone control for conference calls, backed directly by the Agora
 * RtcEngine. setMute and setSpeaker forward to the engine and turn a negative return into false
 * with a log entry. initDevice registers a headset plug receiver whose callback turns the
 * speakerphone off when a headset is plugged in, and uninitDevice unregisters it. Volume, start,
 * stop and switch do nothing and report success.
 */
package com.nd.android.video.agora.device.impl;

import android.content.Context;

import com.nd.android.video.agora.manager.impl.AgoraMultimediaManager;
import com.nd.android.video.agora.util.MtcHeadsetPlugReceiver;
import com.nd.android.video.sdk.device.ISpeakerDevice;
import com.nd.android.video.util.DebugUtils;

import io.agora.rtc.RtcEngine;

public class AgoraConfSpeakerDevice implements ISpeakerDevice{
    private RtcEngine mRtcEngine;
    private MtcHeadsetPlugReceiver mHeadsetPlugReceiver;

    public AgoraConfSpeakerDevice(RtcEngine rtcEngine) {
        mRtcEngine = rtcEngine;
    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public void setVolume(int val) {

    }

    @Override
    public boolean setMute(boolean bOpen) {
        // true stops sending the local microphone stream and false resumes it; a negative engine
        // result counts as failure.
        int result = mRtcEngine.muteLocalAudioStream(bOpen);
        if (result < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "setMute Fail:" + bOpen);
            return false;
        }
        return true;
    }

    private MtcHeadsetPlugReceiver.Callback mtcPlugRec = new MtcHeadsetPlugReceiver.Callback() {

        @Override
        public void mtcHeadsetStateChanged(boolean pluged) {
            // Only a plug-in reacts; unplugging leaves the current audio route unchanged.
            if (pluged) {
                DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcHeadsetPlugReceiver");
                setSpeaker(false);
            }
        }
    };

    @Override
    public boolean setSpeaker(boolean bOpen) {
        int result = mRtcEngine.setEnableSpeakerphone(bOpen);
        if (result < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "setSpeaker Fail:" + bOpen);
            return false;
        }
        return true;
    }

    @Override
    public void onVolumeChangedEvent() {

    }

    @Override
    public boolean stopDevice() {
        return true;
    }

    @Override
    public boolean startDevice() {
        return true;
    }

    @Override
    public boolean switchDevice() {
        return true;
    }

    @Override
    public void initDevice(Context context) {
        mHeadsetPlugReceiver = new MtcHeadsetPlugReceiver();
        mHeadsetPlugReceiver.setCallback(mtcPlugRec);
        // The context argument is not used; the receiver is registered on AgoraMultimediaManager's
        // context so that uninitDevice can unregister it on the same one.
        mHeadsetPlugReceiver.start(AgoraMultimediaManager.getContext());
    }

    @Override
    public void uninitDevice() {
        // The null checks let uninitDevice run safely before initDevice or twice in a row.
        if (mHeadsetPlugReceiver != null) {
            mHeadsetPlugReceiver.stop(AgoraMultimediaManager.getContext());
        }

        if (mHeadsetPlugReceiver != null) {
            mHeadsetPlugReceiver.setCallback(null);
        }
    }
}
