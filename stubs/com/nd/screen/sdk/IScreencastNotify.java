package com.nd.screen.sdk;

import android.os.RemoteException;

/**
 * Stand-in for the screencast SDK's notify interface (outside code): told of the cast's quality
 * when the native encoder resets its bit rate.
 */
public interface IScreencastNotify {

    void onScreencastQos(int delay, int bitrate, boolean isLowQuality) throws RemoteException;
}
