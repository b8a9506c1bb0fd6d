package com.nd.module_im.chatfilelist.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public final class FileInfoUtil {
    private FileInfoUtil() {
    }

    /**
     * A null context or path does nothing, and so does a file that no app can open.
     */
    public static void openFile(Context context, String filePath) {
        if (context == null || filePath == null) {
            return;
        }
        File file = new File(filePath);
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        // NEW_TASK lets a non-activity context start the viewer; the grant lets the viewer read
        // the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException ignored) {
            // no app opens this kind of file
        }
    }
}
