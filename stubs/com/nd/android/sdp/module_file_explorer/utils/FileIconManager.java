package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;

import java.io.File;

/**
 * Stand-in for the file explorer's FileIconManager, which is outside code: picks an icon for a
 * file by its category (Android's built-in drawables, since this stand-in has no resources of
 * its own) and shows a small thumbnail for local pictures.
 */
public enum FileIconManager {
    INSTANCE;

    public int getIconByFileName(Context context, String fileName) {
        return iconFor(FileCategoryHelper.getCategoryFromPath(fileName));
    }

    public int getIconByExt(Context context, String ext) {
        return iconFor(FileCategoryHelper.getCategoryFromMime(ext));
    }

    /** A local picture is shown as a thumbnail; anything else gets its category icon. */
    public void setFileIcon(Context context, String path, String mimeOrExt, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        FileCategoryHelper.FileCategory category = mimeOrExt == null || mimeOrExt.isEmpty()
                ? FileCategoryHelper.getCategoryFromPath(path) : FileCategoryHelper.getCategoryFromMime(mimeOrExt);
        if (category == FileCategoryHelper.FileCategory.Picture && path != null) {
            String p = path.startsWith("file://") ? path.substring("file://".length()) : path;
            if (new File(p).isFile()) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(p, o);
                int side = Math.max(1, Math.max(o.outWidth, o.outHeight) / 256);
                o = new BitmapFactory.Options();
                o.inSampleSize = Integer.highestOneBit(side);
                Bitmap bmp = BitmapFactory.decodeFile(p, o);
                if (bmp != null) {
                    imageView.setImageBitmap(bmp);
                    return;
                }
            }
        }
        imageView.setImageResource(iconFor(category));
    }

    private static int iconFor(FileCategoryHelper.FileCategory category) {
        switch (category) {
            case Picture:
                return android.R.drawable.ic_menu_gallery;
            case Music:
            case Video:
                return android.R.drawable.ic_media_play;
            case Doc:
                return android.R.drawable.ic_menu_agenda;
            case Zip:
            case Apk:
                return android.R.drawable.ic_menu_save;
            default:
                return android.R.drawable.ic_menu_help;
        }
    }
}
