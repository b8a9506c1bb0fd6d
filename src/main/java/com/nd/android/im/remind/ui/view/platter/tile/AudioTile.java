package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentAudio;
import com.nd.contentService.ContentService;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

/** An audio clip of a remind; a click plays or stops it. */
public class AudioTile extends BaseTile {
    private final AlarmContentAudio mContent;
    private MediaPlayer mPlayer;

    public AudioTile(Context context, IPlatter platter, AlarmContentAudio content) {
        super(context, platter);
        mContent = content;
        // Audio tiles cannot be edited.
        setEditable(false);
    }

    public AlarmContentAudio getAudioContent() {
        return mContent;
    }

    public boolean isPlaying() {
        // True from the click until stop, including while the source is still being prepared.
        return mPlayer != null;
    }

    @Override
    public void onClick(View view) {
        // A click while a player exists stops it, so clicks toggle play and stop.
        if (mPlayer != null) {
            stop();
            return;
        }
        String url = ContentService.instance.getDownloadFileUrl(mContent.getDentryId());
        // No download address means the click does nothing.
        if (url == null) {
            return;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(url);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // Releasing on completion lets the next click play from the start.
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            // prepareAsync returns before the source is ready; playback starts only in onPrepared.
            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            // Any failure while setting up releases the half-built player, so the next click
            // starts clean.
            stop();
        }
    }

    public void stop() {
        if (mPlayer != null) {
            try {
                // A failing release is ignored; mPlayer is cleared either way.
                mPlayer.release();
            } catch (Exception ignored) {
            }
            mPlayer = null;
        }
    }

    @Override
    public void onDestory() {
        // Releases the player when the tile goes away, so audio does not keep playing.
        stop();
    }
}
