// Stand-in for the SmartCan image loader's CsImageLoader (outside code): loads an image into a
// view with Universal Image Loader, which it sets up on first use.
package com.nd.smartcan.selfimageloader;

import android.widget.ImageView;

import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class CsImageLoader {
    private static final CsImageLoader INSTANCE = new CsImageLoader();

    private CsImageLoader() {
    }

    public static CsImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView view, CsDisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(new ImageLoaderConfiguration.Builder(AppContextUtils.getContext()).build());
        }
        loader.displayImage(uri, view, options.getOptions(), listener);
    }
}
