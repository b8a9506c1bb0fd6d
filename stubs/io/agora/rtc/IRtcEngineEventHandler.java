package io.agora.rtc;

/**
 * Stand-in for Agora's IRtcEngineEventHandler, which is outside code: what the media engine
 * reports about the channel. Every callback does nothing unless overridden.
 */
public abstract class IRtcEngineEventHandler {

    /** Totals of one stay in a channel. */
    public static class RtcStats {
        /**
         * This stub keeps only totalDuration; Agora's RtcStats carries more totals.
         */
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onError(int err) {
    }
}
