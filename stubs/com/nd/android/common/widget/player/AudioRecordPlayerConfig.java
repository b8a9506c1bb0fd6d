/*
 * Stand-in for the common widget library's AudioRecordPlayerConfig (outside code): options of one
 * playback of the shared voice player.
 */
package com.nd.android.common.widget.player;

public class AudioRecordPlayerConfig {

    private final PlayerCallBack mCallback;

    private AudioRecordPlayerConfig(Builder builder) {
        mCallback = builder.mCallback;
    }

    /** The listener of the playback, or null. */
    public PlayerCallBack getAudioRecordPlayerCallback() {
        return mCallback;
    }

    public static class Builder {
        private PlayerCallBack mCallback;

        public Builder setAudioRecordPlayerCallback(PlayerCallBack callback) {
            mCallback = callback;
            return this;
        }

        public AudioRecordPlayerConfig build() {
            return new AudioRecordPlayerConfig(this);
        }
    }
}
