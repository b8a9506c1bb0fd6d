package com.nd.android.sdp.im_plugin.chat_activity_skin.util;

import android.content.Context;

import java.io.File;

/**
 * The folder that skin files are downloaded into.
 */
public final class SkinDirUtils {

    private static final String SKIN_DIR = "im_chat_skin";

    private SkinDirUtils() {
    }

    public static String getSkinDir(Context context) {
        File dir = new File(context.getFilesDir(), SKIN_DIR);
        // Creates the folder under the app's private files dir when absent. The path is returned
        // either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
