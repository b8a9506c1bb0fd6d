package com.nd.android.video.sdk.event;

/**
 * Stand-in for the video SDK's IMultimediaEvent, which is outside code: login and connection
 * state of the media engine (codes are HTTP-like, 200 = fine).
 */
public interface IMultimediaEvent {

    void onLoginEvent(int result);

    void onloginoutEvent(int result);

    void onNetworkStatChangeEvent(int result);

    void onConnectStatChangedEvent(int result);

    void onErrorEvent(int result);
}
