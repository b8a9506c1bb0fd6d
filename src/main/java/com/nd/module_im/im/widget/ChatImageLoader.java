package com.nd.module_im.im.widget;

import android.widget.ImageView;

import com.nd.module_im.IMGlobalVariable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The image loader that chat pictures are shown with, set up on first use.
 */
public final class ChatImageLoader {

    private ChatImageLoader() {
    }

    public static ImageLoader getImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        // The first call sets up the default configuration with the app context; later calls reuse
        // it.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(IMGlobalVariable.getContext()));
        }
        return loader;
    }

    public static void displayImage(ImageView imageView, String uri, DisplayImageOptions options) {
        // Universal Image Loader takes the uri before the view.
        getImageLoader().displayImage(uri, imageView, options);
    }
}
