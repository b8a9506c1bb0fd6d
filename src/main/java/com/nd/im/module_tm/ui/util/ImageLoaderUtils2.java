/*
 * Loads images into ImageViews through the ImageLoader singleton. Display options come from
 * ContentServiceAvatarManager with the small-image flag set to false and a caller-chosen
 * placeholder drawable. Each entry point catches and logs exceptions, so a failed load or bad
 * options never reach the caller.
 */
package com.nd.im.module_tm.ui.util;

import android.util.Log;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImageLoaderUtils2 {


    /**
     * The options depend only on defImgResId; the same large-image option set is returned whatever
     * needLoadThumb is.
     */
    public static DisplayImageOptions getDisplayOptions(int defImgResId, boolean needLoadThumb) {
        boolean isSmallImg = false;
        return ContentServiceAvatarManager.getDisplayOptions(isSmallImg, defImgResId);
    }

    /**
     * Uses the given placeholder drawable. Any exception from building the options is printed and
     * logged here.
     */
    public static void displayImage2(String url,
                                    ImageView imageView,
                                    int defImgResId,
                                    ImageLoadingListener imageLoadingListener) {
        try {
            DisplayImageOptions displayOptions = getDisplayOptions(defImgResId, true);
            displayImageWithOptions(url, imageView, displayOptions, imageLoadingListener);
        } catch (Exception e) {
            e.printStackTrace();

            Log.e("TmImageLoaderUtils", e.toString());
        }
    }

    /**
     * 以文件图片为默认图片加载
     */
    public static void displayDefaultImage(String url,
                                           ImageView imageView,
                                           ImageLoadingListener imageLoadingListener) {
        try {
            DisplayImageOptions displayOptions = getDisplayOptions(R.drawable.tm_msg_file_image_default, true);
            displayImageWithOptions(url, imageView, displayOptions, imageLoadingListener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TmImageLoaderUtils", e.toString());
        }
    }

    /**
     * 不做默认值判定的 ，直接加载。
     */
    public static void displayImageWithOptions(String url, final ImageView imageView, DisplayImageOptions displayOptions, ImageLoadingListener imageLoadingListener) {
        try {
            ImageLoader.getInstance().displayImage(url, imageView, displayOptions, imageLoadingListener);
        } catch (Exception e) {
            Log.e("TmImageLoaderUtils", "displayeImage error : " + e.toString());
        }
    }
}
