package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the file explorer's FileUtil, which is outside code: file-name extensions and
 * opening a file with the app registered for its type.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The extension with its dot (".pdf"), or "" when the name has none. */
    public static String fileExt(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf('/');
        return dot > slash && dot >= 0 ? fileName.substring(dot) : "";
    }

    /** A view intent for the file, or null when its type is unknown. */
    public static Intent getOpenFileIntent(File file) {
        if (file == null) {
            return null;
        }
        String ext = fileExt(file.getName());
        String mime = ext.isEmpty() ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1).toLowerCase(Locale.US));
        if (mime == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Opens the file; throws ActivityNotFoundException when nothing can show it. */
    public static void openFile(Context context, File file) {
        Intent intent = getOpenFileIntent(file);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "*/*")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
