// Stand-in for the nd common library's VoipToneUtils (outside code): plays the call tones and
// vibration of the voice/video call screens with the platform's ringtone, tone generator and
// vibrator; release() stops all of them.
package com.nd.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

public enum VoipToneUtils {
    instance;

    private static final String TAG = "VoipToneUtils";
    private static final int END_CALL_TONE_MS = 1000;
    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private ToneGenerator toneGenerator;
    private Vibrator vibrator;

    /** Loops the device's ringtone (incoming call). */
    public synchronized void playSpring(Context context, MediaPlayer.OnCompletionListener listener) {
        stopSound();
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }
        try {
            MediaPlayer mp = new MediaPlayer();
            mp.setAudioStreamType(AudioManager.STREAM_RING);
            mp.setDataSource(context, uri);
            mp.setLooping(true);
            mp.setOnCompletionListener(listener);
            mp.prepare();
            mp.start();
            player = mp;
        } catch (Exception e) {
            Log.w(TAG, "ringtone failed", e);
        }
    }

    /** Repeats the ring-back tone while the other side is being called. */
    public synchronized void playToneWaiting(Context context, MediaPlayer.OnCompletionListener listener) {
        stopSound();
        toneGenerator = newToneGenerator();
        if (toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE);
        }
    }

    /** Plays a short hang-up tone, then tells {@code listener}. */
    public synchronized void playToneEndCall(Context context, final MediaPlayer.OnCompletionListener listener) {
        stopSound();
        toneGenerator = newToneGenerator();
        if (toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_PROMPT, END_CALL_TONE_MS);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSound();
                if (listener != null) {
                    listener.onCompletion(null);
                }
            }
        }, END_CALL_TONE_MS);
    }

    /** Vibrates on/off once a second; {@code repeat} is the pattern index to repeat from (-1: once). */
    public synchronized void startVibrate(Context context, int repeat) {
        stopVibrate();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_PATTERN, repeat < VIBRATE_PATTERN.length ? repeat : -1);
        }
    }

    public synchronized void release() {
        handler.removeCallbacksAndMessages(null);
        stopSound();
        stopVibrate();
    }

    private ToneGenerator newToneGenerator() {
        try {
            return new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME / 2);
        } catch (RuntimeException e) {
            Log.w(TAG, "tone generator unavailable", e);
            return null;
        }
    }

    private synchronized void stopSound() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            player.release();
            player = null;
        }
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    private void stopVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
