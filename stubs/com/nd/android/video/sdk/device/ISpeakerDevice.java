package com.nd.android.video.sdk.device;

import android.content.Context;

/**
 * Stand-in for the video SDK's ISpeakerDevice, which is outside code: the audio device of a
 * call or conference (volume, mute, speakerphone), implemented by a media engine adapter.
 */
public interface ISpeakerDevice {

    int getVolume();

    void setVolume(int val);

    boolean setMute(boolean bOpen);

    boolean setSpeaker(boolean bOpen);

    void onVolumeChangedEvent();

    boolean stopDevice();

    boolean startDevice();

    boolean switchDevice();

    void initDevice(Context context);

    void uninitDevice();
}
