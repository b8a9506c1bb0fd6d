package com.nd.android.video.sdk.event;

/**
 * Stand-in for the video SDK's IDeviceEvent, which is outside code: the audio route changed on
 * the device side (speaker switched on or off, e.g. a headset was plugged in).
 */
public interface IDeviceEvent {

    void onSpeakChangeEvent(boolean bOpen);
}
