// Stand-in for com.nd.cloudoffice.library.util.ImageLoaderUtil (cloud-office common library, outside code):
// shows an image path/uri in an ImageView through Universal Image Loader when it is set up,
// otherwise directly; the default image is shown for an empty path.
package com.nd.cloudoffice.library.util;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtil {

    public static void displayImage(boolean circle, String path, int loadingRes, int failRes, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(failRes);
            return;
        }
        String uri = path.contains("://") ? path : "file://" + path;
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(loadingRes).showImageOnFail(failRes).showImageForEmptyUri(failRes)
                    .cacheInMemory(true).build();
            loader.displayImage(uri, imageView, options);
        } else {
            try {
                imageView.setImageURI(Uri.parse(uri));
            } catch (Exception e) {
                imageView.setImageResource(failRes);
            }
        }
    }
}
