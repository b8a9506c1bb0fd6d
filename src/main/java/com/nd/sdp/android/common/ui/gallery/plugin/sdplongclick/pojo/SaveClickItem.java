package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.LongClickItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the image from the image loader's disk cache to the pictures folder. */
public class SaveClickItem extends LongClickItem {
    @Override
    public String getLabel(Activity activity) {
        return "Save";
    }

    @Override
    public void onClick(Activity activity, Uri image) {
        // Only an image already in the disk cache, keyed by its address as text, can be saved;
        // nothing is downloaded.
        File cached = ImageLoader.getInstance().getDiskCache() == null ? null
                : ImageLoader.getInstance().getDiskCache().get(String.valueOf(image));
        boolean ok = false;
        if (cached != null && cached.exists()) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // Named by the time in milliseconds, with a .jpg ending whatever the cached format.
            File out = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = new FileInputStream(cached); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
                ok = true;
            } catch (Exception ignored) {
            }
        }
        // Any failure, including a missing cache entry, shows only "Save failed".
        Toast.makeText(activity, ok ? "Saved" : "Save failed", Toast.LENGTH_SHORT).show();
    }
}
