/*
 * Stand-in for the IM core's FilePathManager (outside code): where the IM keeps downloaded and
 * cached files, under the app's external (or internal) files directory.
 */
package nd.sdp.android.im.core.im.imUtils;

import android.content.Context;

import java.io.File;

public final class FilePathManager {
    private FilePathManager() {
    }

    private static File file(Context context, String dir, String name, boolean create) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(new File(base, "im"), dir);
        folder.mkdirs();
        File f = new File(folder, name == null ? "" : name);
        if (create && !f.exists()) {
            try {
                f.createNewFile();
            } catch (java.io.IOException ignored) {
                // the caller sees the missing file
            }
        }
        return f;
    }

    public static File getDownloadFile(Context context, String name, boolean create) {
        return file(context, "download", name, create);
    }

    public static File getAudioCacheFile(Context context, String name, boolean create) {
        return file(context, "audio", name, create);
    }

    public static File getImageCacheFile(Context context, String name, boolean create) {
        return file(context, "image_cache", name, create);
    }

    public static File getImageFile(Context context, String name, boolean create) {
        return file(context, "image", name, create);
    }

    public static File getVideoFile(Context context, String name, boolean create) {
        return file(context, "video", name, create);
    }
}
