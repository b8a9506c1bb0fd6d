package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Activity attachments: an attachment id has the form "dentryId/fileName" (a bare id is both);
 * downloads go to the app's files dir under "act_attach".
 */
public class ActFileHelp {
    public static String getDownloadAttachDentryIdName(String id) {
        if (id == null) {
            return "";
        }
        int i = id.indexOf('/');
        return i < 0 ? id : id.substring(0, i);
    }

    public static String getDownloadAttachFileName(String id) {
        if (id == null) {
            return "";
        }
        int i = id.lastIndexOf('/');
        return i < 0 ? id : id.substring(i + 1);
    }

    public static String getDownloadAttachFilePath(String fileName, Context context) {
        File dir = new File(context.getFilesDir(), "act_attach");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * A VIEW intent for the file, typed from its extension; the viewer gets a content address of
     * the app's file provider, with leave to read it.
     */
    public static Intent openFile(Context context, String path) {
        File f = new File(path);
        String ext = MimeTypeMap.getFileExtensionFromUrl(f.getName());
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".actfileprovider", f),
                type == null ? "*/*" : type);
        return intent;
    }
}
