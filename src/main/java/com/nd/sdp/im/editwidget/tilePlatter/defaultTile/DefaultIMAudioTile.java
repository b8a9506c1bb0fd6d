package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

import java.io.File;

/** A voice file tile: a click plays the file, fetching it first when it isn't stored yet. */
public abstract class DefaultIMAudioTile extends DefaultIMFileTile {
    /**
     * Clicks set this and the player's stop and completion callbacks clear it; it decides whether
     * the next click stops or plays.
     */
    protected boolean mIsPlaying;

    public DefaultIMAudioTile(Context context, IPlatter platter, String dentryID) {
        super(context, platter, dentryID);
    }

    @Override
    public long getSize() {
        // This is the size of the stored file, or 0 while the file is not on the device.
        return new File(getPath()).length();
    }

    @Override
    public String getMD5() {
        // No MD5 is offered for a voice file.
        return null;
    }

    /** A click while playing stops; otherwise the stored file plays. */
    @Override
    protected void procClickOnExistFile(String path) {
        if (mIsPlaying) {
            AudioRecordPlayer.INSTANCE.stop();
            mIsPlaying = false;
            return;
        }
        mIsPlaying = true;
        AudioRecordPlayer.INSTANCE.playVoice(getContext(), path, new AudioRecordPlayerConfig.Builder()
                .setAudioRecordPlayerCallback(new PlayerCallBack() {
                    @Override
                    public void onPlayerStop() {
                        mIsPlaying = false;
                    }

                    @Override
                    public void onPlayerCompletion() {
                        mIsPlaying = false;
                    }
                }).build());
    }
}
