package com.nd.android.video.sdk.event;

/**
 * Stand-in for the video SDK's ITelCallEvent, which is outside code: the stages of one
 * point-to-point call.
 */
public interface ITelCallEvent {

    void onTelCallEvent(String callId);

    void onIncomingEvent(String callId);

    void onDidTermEvent(String callId, String reason);

    void onTermedEvent(String callId, int code, String reason);

    void onAnswerEvent(String callId);

    void onConnectEvent(String callId);

    void onPeerMuteVideoEvent(String callId, boolean mute);

    void onNetStaChanged(boolean inChannel, int quality);
}
