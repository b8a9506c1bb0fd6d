/*
 * Audio routing for one-to-one calls through the Agora RtcEngine, working together with
 * AgoraTelCallManager. initDevice creates and starts a headset plug receiver and a Bluetooth
 * helper. Plugging in a headset during an active call turns the speakerphone off through the call
 * manager and lets it announce the change. A Bluetooth change links the first known device
 * address. uninitDevice stops both helpers before clearing their callbacks, and setMute and
 * setSpeaker forward to the engine, reporting a negative result as false.
 */
package com.nd.android.video.agora.device.impl;

import android.content.Context;

import com.nd.android.video.agora.manager.impl.AgoraMultimediaManager;
import com.nd.android.video.agora.manager.impl.AgoraTelCallManager;
import com.nd.android.video.agora.util.MtcBluetoothHelper;
import com.nd.android.video.agora.util.MtcHeadsetPlugReceiver;
import com.nd.android.video.sdk.device.ISpeakerDevice;
import com.nd.android.video.util.DebugUtils;

import io.agora.rtc.RtcEngine;

public class AgoraSpeakerDevice implements ISpeakerDevice{
    private RtcEngine mRtcEngine;
    private AgoraTelCallManager mTellCallManager;
    private MtcHeadsetPlugReceiver mHeadsetPlugReceiver;
    private MtcBluetoothHelper mBluetoothHelper;

    public AgoraSpeakerDevice(RtcEngine rtcEngine, AgoraTelCallManager telCallManager) {
        mRtcEngine = rtcEngine;
        mTellCallManager = telCallManager;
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
        // true stops sending the local microphone stream and false resumes it.
        int result = mRtcEngine.muteLocalAudioStream(bOpen);
        if (result < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "setMute Fail:" + bOpen);
            return false;
        }
        return true;
    }

    /**
     * 耳机插入状态监听器
     */
    private MtcHeadsetPlugReceiver.Callback mtcPlugRec = new MtcHeadsetPlugReceiver.Callback() {

        @Override
        public void mtcHeadsetStateChanged(boolean pluged) {
            if (pluged) {
                DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcHeadsetPlugReceiver");
                // Plug events outside an active call are ignored, so the speaker setting chosen
                // before a call is not changed.
                if(mTellCallManager.isCalling()) {
                    // Uses the call manager rather than this class's setSpeaker, then
                    // speakChangeNotify lets the manager report the new route.
                    mTellCallManager.setSpeaker(false);
                    mTellCallManager.speakChangeNotify();
                }
            }
        }
    };

    /**
     * 蓝牙连接状态监听器
     */
    private MtcBluetoothHelper.Callback toothCallback = new MtcBluetoothHelper.Callback() {

        @Override
        public void mtcBluetoothChanged() {
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcBluetoothHelper");
            // Links only when getCount is positive, always using the first entry. For example,
            // with two addresses listed, index 0 is linked; with zero, nothing happens.
            if (mBluetoothHelper.getCount() != 0) {
                if (mBluetoothHelper.getCount() > 0) {
                    mBluetoothHelper.link(mBluetoothHelper.mAddressList.get(0));
                }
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
        DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcBluetoothHelper initDevice");
        mHeadsetPlugReceiver = new MtcHeadsetPlugReceiver();
        mHeadsetPlugReceiver.setCallback(mtcPlugRec);
        // The Bluetooth helper takes the passed context, while the headset receiver uses
        // AgoraMultimediaManager's context for both start and stop.
        mBluetoothHelper = new MtcBluetoothHelper(context);
        mBluetoothHelper.setCallback(toothCallback);
        mHeadsetPlugReceiver.start(AgoraMultimediaManager.getContext());
        mBluetoothHelper.start();
    }

    @Override
    public void uninitDevice() {
        // Helpers are stopped before their callbacks are cleared. The null checks allow
        // uninitDevice before initDevice.
        if (mHeadsetPlugReceiver != null) {
            mHeadsetPlugReceiver.stop(AgoraMultimediaManager.getContext());
        }

        if (mBluetoothHelper != null) {
            mBluetoothHelper.stop();
        }

        if (mHeadsetPlugReceiver != null) {
            mHeadsetPlugReceiver.setCallback(null);
        }

        if (mBluetoothHelper != null) {
            mBluetoothHelper.setCallback(null);
        }
    }
}
