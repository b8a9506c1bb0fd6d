package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
        // The first slash splits off the dentry id and the last slash the file name. Example: for
        // "a/b/c.txt" the dentry id is "a" and the file name is "c.txt".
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
            // The directory is created on first use.
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /** A VIEW intent for the file, typed from its extension. */
    public static Intent openFile(String path) {
        File f = new File(path);
        String ext = MimeTypeMap.getFileExtensionFromUrl(f.getName());
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(f), type == null ? "*/*" : type);
        return intent;
    }
}
