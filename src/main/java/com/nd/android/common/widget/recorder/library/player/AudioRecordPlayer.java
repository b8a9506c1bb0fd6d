/*
 * Plays one local audio file at a time through a single static ExtendMediaPlayer and reports its
 * lifecycle and progress to the caller's AudioRecordPlayerCallback. play checks the path, tears
 * down any earlier player and its progress subscription, builds and configures a new player, then
 * subscribes to RxMediaPlayer.play and forwards each (Integer, Integer) pair to onPlaying. stop
 * releases the shared player and cancels the subscription. Both methods work on the same two
 * static fields, so any new play replaces whatever another caller started.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 启动播放器工具
 */
@Deprecated
public class AudioRecordPlayer {

    /**
     * Shared by every call; it is null before the first play and after stop.
     */
    static ExtendMediaPlayer mediaPlayer;

    /**
     * Progress subscription of the current player; it is replaced on each successful play.
     */
    private static Subscription playSubscription;

    public AudioRecordPlayer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 播放本地录音文件
     *
     * @param context      context
     * @param playerConfig 文件路径和播放回调
     * @throws IllegalStateException 文件路径为空或文件不存在
     */
    public static boolean play(Context context, AudioRecordPlayerConfig playerConfig) throws IllegalStateException {
        // Both checks run before the old player is touched, so a bad path throws and leaves
        // current playback running.
        if (playerConfig.getFilePath() == null) {
            Log.e("AudioRecordPlayer", "Play Error:Null Record File");
            throw new IllegalStateException(context.getString(R.string.audio_record_file_null));
        }

        final File file = new File(playerConfig.getFilePath());
        if (!file.exists()) {
            throw new IllegalStateException(context.getString(R.string.audio_record_file_not_exist));
        }

        AudioRecordPlayerCallback onPlayListeners = playerConfig.getAudioRecordPlayerCallback();

        try {
            // The previous player is stopped only if it is playing, but it is always released, so
            // at most one player is held at a time.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            // Unsubscribing stops the old stream from calling onPlaying for a player that has been
            // replaced.
            if (playSubscription != null) {
                playSubscription.unsubscribe();
            }
            Uri uri = Uri.fromFile(file);
            mediaPlayer = new ExtendMediaPlayer();
            //设置播放类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setRecordPlayerCallback(onPlayListeners);

           // onInitPlayer receives the player after its data source and callback are set but
           // before playback is started.
           if (onPlayListeners != null) {
                onPlayListeners.onInitPlayer(mediaPlayer);
            }
        } catch (Exception e) {

            // A failure while setting up the player is reported through onStopPlayer and not
            // rethrown; play then returns false without starting playback.
            if (onPlayListeners != null) {
                onPlayListeners.onStopPlayer();
            }
            return false;
        }

        Observable<Pair<Integer, Integer>> observable = RxMediaPlayer.play(mediaPlayer);
        // onStartPlayer runs before the subscription is made, so it comes before any onPlaying
        // call delivered through this subscription.
        if (onPlayListeners != null) {
            onPlayListeners.onStartPlayer(mediaPlayer);
        }
        playSubscription = observable.subscribe(new Action1<Pair<Integer, Integer>>() {
            @Override
            public void call(Pair<Integer, Integer> pair) {
                if (onPlayListeners != null) {
                    onPlayListeners.onPlaying(pair);
                }
            }
        });
        // Returns true once playback has started; setup errors are reported through the callback
        // and return false.
        return true;
    }

    /**
     * stop
     */
    public static boolean stop() {
        //停止播放
        RxMediaPlayer.stop(mediaPlayer);
        // RxMediaPlayer.stop is called before this null check, so it can receive null when nothing
        // has been played. Clearing the field lets the next play skip its release step.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playSubscription != null) {
            playSubscription.unsubscribe();
        }
        // The result is true whether or not anything was playing.
        return true;
    }
}
