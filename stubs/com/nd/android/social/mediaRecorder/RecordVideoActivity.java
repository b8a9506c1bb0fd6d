package com.nd.android.social.mediaRecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper of the media recorder stand-in (not called by app code directly; needs a manifest
 * entry). Opens the system camera for a video, copies the clip to the requested (or a cache)
 * path, makes a thumbnail and returns a {@link VideoInfo} as the "video_info" extra.
 */
public class RecordVideoActivity extends Activity {

    static final String EXTRA_OPTION = "recorder_option";
    static final String EXTRA_VIDEO_INFO = "video_info";
    private static final int REQUEST_CAPTURE = 1;

    private RecorderOption option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = (RecorderOption) getIntent().getSerializableExtra(EXTRA_OPTION);
        if (savedInstanceState != null) {
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (option != null && option.getMaxVideoDuration() > 0) {
            capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, option.getMaxVideoDuration());
        }
        capture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (RuntimeException e) {
            Log.e("RecordVideoActivity", "no camera app", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VideoInfo info = null;
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            info = save(data.getData());
        }
        if (info == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_VIDEO_INFO, info));
        }
        finish();
    }

    private VideoInfo save(Uri source) {
        String out = option != null ? option.getVideoOutputPath() : null;
        File target = out == null || out.isEmpty()
                ? new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "video_" + System.currentTimeMillis() + ".mp4")
                : new File(out);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream os = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            Log.e("RecordVideoActivity", "copy failed", e);
            return null;
        }
        int seconds = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(target.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            seconds = ms == null ? 0 : (int) Math.round(Long.parseLong(ms) / 1000.0);
        } catch (RuntimeException e) {
            Log.w("RecordVideoActivity", "no duration", e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
        if (option != null && option.getMinVideoDuration() > 0 && seconds < option.getMinVideoDuration()) {
            target.delete();
            return null;
        }
        VideoInfo info = new VideoInfo();
        info.setVideoFilePath(target.getAbsolutePath());
        info.setVideoDuration(seconds);
        info.setVideoSize(target.length());
        String thumbPath = option != null ? option.getVideoThumbPath() : null;
        File thumb = thumbPath == null || thumbPath.isEmpty()
                ? new File(target.getParentFile(), target.getName() + ".jpg") : new File(thumbPath);
        Bitmap bmp = ThumbnailUtils.createVideoThumbnail(target.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
        if (bmp != null) {
            try (OutputStream os = new FileOutputStream(thumb)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, os);
                info.setVideoThumbImgPath(thumb.getAbsolutePath());
            } catch (IOException e) {
                Log.w("RecordVideoActivity", "thumbnail not saved", e);
            }
        }
        return info;
    }
}
