package com.nd.module_groupad.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picking an image from the gallery for the ad pages, and reading the picked image (and the groups
 * picked in the IM group picker) back from the activity result.
 */
final class GroupAdImagePicker {

    private static final String TAG = "GroupAdImagePicker";

    private GroupAdImagePicker() {
    }

    static void pick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The local path of the picked image: a file:// result as it is, a content:// result copied
     * into the app's cache. Null when nothing usable was picked.
     */
    static String readPath(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File file = new File(context.getCacheDir(), "groupad_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "readPath: " + uri, e);
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /** The group ids that the IM group picker gives back, as a list or as comma separated text. */
    static ArrayList<String> readGroupIds(Intent data) {
        ArrayList<String> gids = new ArrayList<String>();
        if (data == null) {
            return gids;
        }
        for (String key : new String[]{"gids", "selGids", "result"}) {
            Object value = data.getExtras() == null ? null : data.getExtras().get(key);
            if (value instanceof ArrayList) {
                for (Object o : (ArrayList<?>) value) {
                    gids.add(String.valueOf(o));
                }
            } else if (value instanceof String[]) {
                gids.addAll(Arrays.asList((String[]) value));
            } else if (value instanceof String) {
                for (String s : ((String) value).split(",")) {
                    if (!s.trim().isEmpty()) {
                        gids.add(s.trim());
                    }
                }
            }
            if (!gids.isEmpty()) {
                break;
            }
        }
        return gids;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
