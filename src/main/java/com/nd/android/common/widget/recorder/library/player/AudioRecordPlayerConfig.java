package com.nd.android.common.widget.recorder.library.player;

/**
 * What to play: the recording's local file and who hears the playback.
 */
public class AudioRecordPlayerConfig {

    private final String mFilePath;
    private final AudioRecordPlayerCallback mAudioRecordPlayerCallback;

    /**
     * Both values are fixed once made; neither is checked for null.
     */
    public AudioRecordPlayerConfig(String filePath, AudioRecordPlayerCallback audioRecordPlayerCallback) {
        mFilePath = filePath;
        mAudioRecordPlayerCallback = audioRecordPlayerCallback;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public AudioRecordPlayerCallback getAudioRecordPlayerCallback() {
        return mAudioRecordPlayerCallback;
    }
}
