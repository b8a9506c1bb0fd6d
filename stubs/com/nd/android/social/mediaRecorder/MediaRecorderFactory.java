package com.nd.android.social.mediaRecorder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;

import java.io.File;

/**
 * Stand-in for the social media recorder's MediaRecorderFactory, which is outside code. Recording
 * goes through {@link RecordVideoActivity}, which returns a {@link VideoInfo} under the
 * "video_info" extra; playback hands the file to the system video player.
 */
public final class MediaRecorderFactory {

    private MediaRecorderFactory() {
    }

    public static void toRecordVideoActivity(Activity activity, RecorderOption option, int requestCode) {
        toRecordVideoActivity(activity, option, null, requestCode);
    }

    /** The given clip (may be null) is the one already attached; a new recording replaces it. */
    public static void toRecordVideoActivity(Activity activity, RecorderOption option, VideoInfo videoInfo,
                                             int requestCode) {
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        intent.putExtra(RecordVideoActivity.EXTRA_OPTION, option);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void playVideo(AppCompatActivity activity, String path) {
        if (activity == null || path == null || path.isEmpty()) {
            return;
        }
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("MediaRecorderFactory", "no video player for " + path);
        }
    }
}
