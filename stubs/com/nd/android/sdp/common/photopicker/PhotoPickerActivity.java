package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.entity.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo picker's PhotoPickerActivity, which is outside code (needs a manifest
 * entry). It lets the system document picker choose the pictures (or videos), copies them to the
 * app cache so callers get plain file paths, and returns the preselected files plus the new ones
 * (up to the configured count) as a {@link PhotoPickerResult} in the "SELECTED_PHOTOS_V2" extra
 * and as a list of Result in the "SELECTED_PHOTOS" extra.
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_RESULT = "SELECTED_PHOTOS_V2";
    public static final String EXTRA_CONFIG = "picker_config";
    private static final int REQUEST_PICK = 1;

    private PickerConfig config;

    public static void startWithConfig(Activity activity, int requestCode, PickerConfig config) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (PickerConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new PickerConfig.Builder().build();
        }
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (config.isVideo()) {
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            pick.setType("image/*");
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, remaining() > 1);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (RuntimeException e) {
            Log.e("PhotoPickerActivity", "no picker app", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private int remaining() {
        return Math.max(0, config.getMaxCount() - config.getChooseImages().size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>(config.getChooseImages());
        for (Uri uri : uris) {
            if (paths.size() >= config.getMaxCount()) {
                break;
            }
            String path = copyToCache(uri);
            if (path != null && !paths.contains(path)) {
                paths.add(path);
            }
        }
        boolean original = config.isNeedOriginal() && config.isSelectImagesOriginal();
        ArrayList<Result> results = new ArrayList<>();
        for (String path : paths) {
            results.add(new Result(path));
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, new PhotoPickerResult(paths, original))
                .putParcelableArrayListExtra("SELECTED_PHOTOS", results));
        finish();
    }

    private String copyToCache(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "photo_picker");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String type = getContentResolver().getType(uri);
        String ext = type != null && type.startsWith("video/") ? ".mp4"
                : type != null && type.endsWith("gif") ? ".gif" : type != null && type.endsWith("png") ? ".png" : ".jpg";
        File target = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ext);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return target.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.e("PhotoPickerActivity", "cannot copy " + uri, e);
            return null;
        }
    }
}
