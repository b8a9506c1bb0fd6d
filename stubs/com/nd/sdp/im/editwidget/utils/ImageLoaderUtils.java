/*
 * Stand-in for the edit widget's ImageLoaderUtils (outside code).
 */
package com.nd.sdp.im.editwidget.utils;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/** Shows pictures through Universal Image Loader (or straight from the file when it is not set up). */
public final class ImageLoaderUtils {
    private ImageLoaderUtils() {
    }

    public static void displayPictureFile(String uri, ImageView imageView, DisplayImageOptions options) {
        if (uri == null || imageView == null) {
            return;
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(uri, imageView, options);
        } else if (ImageDownloader.Scheme.ofUri(uri) == ImageDownloader.Scheme.FILE) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(ImageDownloader.Scheme.FILE.crop(uri)));
        }
    }
}
