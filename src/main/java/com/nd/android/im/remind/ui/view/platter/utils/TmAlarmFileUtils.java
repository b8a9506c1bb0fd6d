package com.nd.android.im.remind.ui.view.platter.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/** Where downloaded remind files go, and opening one with another app. */
public final class TmAlarmFileUtils {
    private TmAlarmFileUtils() {
    }

    /**
     * Returns the absolute path of a "tmalarm" folder and creates it when absent. External app
     * storage is used first; getExternalFilesDir returns null when that storage is not available,
     * and then the folder goes under internal files.
     */
    public static String getFileFolder(Context context) {
        File dir = context.getExternalFilesDir("tmalarm");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "tmalarm");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Opens the file with the app for its type; shows notSupportMsg when none is found. */
    public static void openFile(Context context, String path, String notSupportMsg) {
        File file = new File(path);
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        // NEW_TASK lets this start from a non-Activity context; the read grant comes with the
        // intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, notSupportMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
