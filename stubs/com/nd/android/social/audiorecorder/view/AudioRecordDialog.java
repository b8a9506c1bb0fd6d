package com.nd.android.social.audiorecorder.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.social.audiorecorder.bean.AudioInfo;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the social audio recorder's AudioRecordDialog, which is outside code. A dialog
 * built in code that records from the microphone with MediaRecorder into the cache directory,
 * can play the clip back, and hands the result to the listener on confirm (null when the clip
 * was deleted).
 */
public class AudioRecordDialog extends Dialog {

    private static final String TAG = "AudioRecordDialog";

    /** Gets the recorded clip, or null when the user removed it. */
    public interface IOnRecordDialogResultListener {
        void onRecordDialogResult(AudioInfo info);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IOnRecordDialogResultListener listener;
    private int maxDurationSec = 60;
    private boolean supportMerge;
    private boolean clickRecord = true;
    private int timeOutCountDown;

    private TextView status;
    private Button recordButton;
    private Button playButton;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private File file;
    private long startTime;
    private AudioInfo current;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int sec = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
            int left = maxDurationSec - sec;
            if (maxDurationSec > 0 && left <= 0) {
                stopRecord();
                return;
            }
            String text = sec + "\"";
            if (timeOutCountDown > 0 && maxDurationSec > 0 && left <= timeOutCountDown) {
                text += "  (" + left + ")";
            }
            status.setText(text);
            handler.postDelayed(this, 500);
        }
    };

    public AudioRecordDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        status = new TextView(context);
        status.setGravity(Gravity.CENTER);
        root.addView(status);
        recordButton = new Button(context);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                if (clickRecord) {
                    return false;
                }
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN && recorder == null) {
                    startRecord();
                } else if (event.getAction() == android.view.MotionEvent.ACTION_UP
                        || event.getAction() == android.view.MotionEvent.ACTION_CANCEL) {
                    stopRecord();
                }
                return true;
            }
        });
        root.addView(recordButton);
        playButton = new Button(context);
        playButton.setText("\u25B6");
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        root.addView(playButton);
        LinearLayout actions = new LinearLayout(context);
        Button delete = new Button(context);
        delete.setText(android.R.string.cancel);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseAll();
                current = null;
                deliver(null);
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDisPositively();
            }
        });
        actions.addView(delete);
        actions.addView(ok);
        root.addView(actions);
        setContentView(root);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                releaseAll();
            }
        });
    }

    public void setOnRecordDialogResultListener(IOnRecordDialogResultListener listener) {
        this.listener = listener;
    }

    /** Longest clip in seconds; 0 or less means no limit. */
    public void setMaxAudioDuration(int seconds) {
        this.maxDurationSec = seconds;
    }

    /** When on, a new recording is appended to the shown clip instead of replacing it. */
    public void setSupportMerge(boolean supportMerge) {
        this.supportMerge = supportMerge;
    }

    /** When on, one tap starts and the next tap stops the recording; when off, record while held. */
    public void setClickRecord(boolean clickRecord) {
        this.clickRecord = clickRecord;
    }

    /** Seconds before the limit at which a countdown is shown. */
    public void setTimeOutCountDown(int seconds) {
        this.timeOutCountDown = seconds;
    }

    /** Opens the dialog, showing the given clip (may be null) as the current one. */
    public void show(AudioInfo info) {
        current = info != null && info.getUri() != null && info.getUri().length() > 0 ? info : null;
        refresh();
        show();
    }

    /** Confirms: stops any recording, passes the current clip to the listener and closes. */
    public void onDisPositively() {
        if (recorder != null) {
            stopRecord();
        }
        releaseAll();
        deliver(current);
    }

    private void deliver(AudioInfo info) {
        if (isShowing()) {
            dismiss();
        }
        if (listener != null) {
            listener.onRecordDialogResult(info);
        }
    }

    private void refresh() {
        recordButton.setText(recorder == null ? "\u25CF REC" : "\u25A0 STOP");
        playButton.setEnabled(recorder == null && current != null);
        status.setText(current == null ? "" : current.getDuration() / 1000 + "\"");
    }

    private void startRecord() {
        File dir = new File(getContext().getCacheDir(), "audio_record");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
        file = new File(dir, "rec_" + System.currentTimeMillis() + ".amr");
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start recording failed", e);
            r.release();
            return;
        }
        recorder = r;
        startTime = SystemClock.elapsedRealtime();
        refresh();
        handler.post(ticker);
    }

    private void stopRecord() {
        handler.removeCallbacks(ticker);
        MediaRecorder r = recorder;
        recorder = null;
        if (r == null) {
            return;
        }
        int duration = (int) (SystemClock.elapsedRealtime() - startTime);
        boolean ok = true;
        try {
            r.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        r.release();
        if (ok && file != null && file.length() > 0) {
            if (supportMerge && current != null) {
                duration += current.getDuration();
                appendTo(new File(current.getUri()), file);
                file = new File(current.getUri());
            }
            AudioInfo info = new AudioInfo(file.getAbsolutePath(), duration);
            info.setSize(file.length());
            current = info;
        }
        refresh();
    }

    /** AMR frames can be concatenated; the second file's 6-byte "#!AMR\n" header is skipped. */
    private static void appendTo(File target, File extra) {
        try (java.io.FileInputStream in = new java.io.FileInputStream(extra);
             java.io.FileOutputStream out = new java.io.FileOutputStream(target, true)) {
            byte[] buf = new byte[8192];
            long skipped = in.skip(6);
            int n;
            while (skipped == 6 && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "merge failed", e);
        }
    }

    private void play() {
        if (current == null) {
            return;
        }
        stopPlay();
        player = new MediaPlayer();
        try {
            player.setDataSource(current.getUri());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "play failed", e);
            stopPlay();
        }
    }

    private void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void releaseAll() {
        if (recorder != null) {
            stopRecord();
        }
        stopPlay();
    }
}
