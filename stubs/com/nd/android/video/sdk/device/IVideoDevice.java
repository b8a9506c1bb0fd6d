package com.nd.android.video.sdk.device;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * Stand-in for the video SDK's IVideoDevice, which is outside code: the camera of a call or
 * conference and the views its video renders into, implemented by a media engine adapter.
 */
public interface IVideoDevice {

    void localPreview(SurfaceView video, int type);

    void setVideoPlayModel();

    SurfaceView setVideoPlayWnd(ViewGroup.LayoutParams layoutParam, boolean toTop);

    boolean stopDevice();

    boolean startDevice();

    boolean switchDevice();

    void initDevice(Context context);

    void uninitDevice();
}
