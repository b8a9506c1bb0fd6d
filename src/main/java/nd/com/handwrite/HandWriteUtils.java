package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The writing screen's toasts, storage check and picture file.
 */
final class HandWriteUtils {

    private HandWriteUtils() {
    }

    static void showToast(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a mounted, writable card counts. MEDIA_MOUNTED_READ_ONLY and every other state give
     * false.
     */
    static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The file to save the picture in: the path given, else a new file in the app's external cache (or its cache);
     * null when its folder can't be made.
     */
    static File createSendFile(Context context, String path) {
        // getExternalCacheDir() is null when external storage can't be used, and then the internal
        // cache is used instead.
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = TextUtils.isEmpty(path)
                ? new File(new File(cache, "hand_write"), "hand_write_" + System.currentTimeMillis() + ".png")
                : new File(path);
        File dir = file.getParentFile();
        // A path with no parent folder is used as given. Otherwise the folder must already exist
        // or be made, or the answer is null.
        return dir == null || dir.isDirectory() || dir.mkdirs() ? file : null;
    }

    static boolean saveBitmap(File file, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored. A false from compress is passed
            // on as a failure.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w("HandWriteUtils", "cannot save " + file, e);
            return false;
        }
    }

    static void setMenuIcon(MenuItem item, int iconId) {
        if (item != null) {
            item.setIcon(iconId);
        }
    }
}
