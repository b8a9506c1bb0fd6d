package com.nd.sdp.android.todoui.util;

import android.util.Log;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImageLoaderUtils2 {

    public static DisplayImageOptions getAvatarDisplayOptions(int default_drawable, boolean isCacheMemory) {
        return ContentServiceAvatarManager.getDisplayOptions(false, default_drawable);
    }

    public static void displayImage3(String imageUrl, ImageView imageView, ImageLoadingListener listener) {
        try {
            DisplayImageOptions options3 = getAvatarDisplayOptions(R.drawable.tdl_todo_picture_default, true);
            displayImageWithOptions(imageUrl, imageView, options3, listener);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.e("BirthdayImageLoader", e.toString());
        }
    }

    public static void displayImageWithOptions(String imageUrl, ImageView imageView, DisplayImageOptions options,
                                               ImageLoadingListener listener) {
        try {
            // Loading is asynchronous: the listener receives the result callbacks, and only
            // exceptions thrown while starting the request are caught here.
            ImageLoader.getInstance().displayImage(imageUrl, imageView, options, listener);
        } catch (Exception e) {
            Log.e("TDLImageLoaderUtils", "displayeImage error : " + e.toString());
        }
    }


}
