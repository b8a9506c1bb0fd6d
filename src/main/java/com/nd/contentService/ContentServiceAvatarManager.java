// Shows a user's avatar, read from the content server address that CsManager builds, with
// Universal Image Loader.
package com.nd.contentService;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public final class ContentServiceAvatarManager {
    /**
     * Edge length in pixels used when no size is given.
     */
    private static final int DEFAULT_SIZE = 160;

    private ContentServiceAvatarManager() {
    }

    /** Address of the avatar of {@code uid} at the given size. */
    public static String getDisplayUri(long uid, CsManager.CS_FILE_SIZE size) {
        return CsManager.getRealAvatar(uid, "", sizeInPixels(size));
    }

    public static DisplayImageOptions getDisplayOptions(boolean isSmallImg, int defaultImgResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImgResId)
                .showImageForEmptyUri(defaultImgResId)
                .showImageOnFail(defaultImgResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(isSmallImg ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888)
                .build();
    }

    public static void displayAvatar(long uid, ImageView imageView) {
        displayAvatar(uid, imageView, false, null);
    }

    public static void displayAvatar(long uid, ImageView imageView, CsManager.CS_FILE_SIZE size) {
        displayAvatar(uid, imageView, false, size);
    }

    public static void displayAvatar(long uid, ImageView imageView, boolean circle, CsManager.CS_FILE_SIZE size) {
        if (imageView == null) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        // Initialized on first use with the application context, so no Activity is kept.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        if (circle) {
            options.displayer(new CircleBitmapDisplayer());
        }
        loader.displayImage(getDisplayUri(uid, size), imageView, options.build());
    }

    /** Edge length of the rendition in pixels; the default when none is given. */
    static int sizeInPixels(CsManager.CS_FILE_SIZE size) {
        return size == null ? DEFAULT_SIZE : size.getSize();
    }
}
