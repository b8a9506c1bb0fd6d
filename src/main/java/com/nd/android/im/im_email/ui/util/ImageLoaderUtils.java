/*
 * Wraps Universal Image Loader behind static helpers: a lazily fetched shared ImageLoader and a
 * single display path. displayImageSimple calls displayImage4, and both end in
 * displayImageInternal. That method wraps the caller's listener in an adapter that forwards each
 * loading event only when a listener was given, so callers may pass null. A default options set is
 * built once at class load and handed out by getDefaultOptions.
 */
package com.nd.android.im.im_email.ui.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * ImageLoader 的封装，对外提供图片加载、显示相关功能
 */
public class ImageLoaderUtils {

    /**
     * volatile lets threads that skip the lock in getImageLoader still see the reference written
     * inside it.
     */
    private static volatile ImageLoader imageLoader = null;
    /**
     * Loading and empty-URI states show the normal placeholder and failures show the error
     * drawable. Images are cached in memory and on disk, and EXIF data is taken into account.
     */
    private static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.general_picture_normal)
            .showImageForEmptyUri(R.drawable.general_picture_normal).showImageOnFail(R.drawable.general_picture_error)
            .considerExifParams(true).cacheInMemory(true)
            .cacheOnDisk(true).build();

    private ImageLoaderUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取ImageLoader单例
     * @return
     */
    public static ImageLoader getImageLoader() {
        // Double-checked locking: the outer test skips the lock once the reference is set. The
        // inner test stops two threads that both saw null from assigning it twice.
        if(imageLoader == null) {
            synchronized (ImageLoaderUtils.class){
                if(imageLoader == null){
                    imageLoader = ImageLoader.getInstance();
                }
            }
        }
        return imageLoader;
    }


    /**
     * 将图片显示到ImageView上
     *
     * @param imageView     显示图片的ImageView
     * @param imageUri      图片URI
     * @param listener      图片加载过程的监听，可为null
     * @param progressListener 图片加载进度的监听，可为null
     */

    public static void displayImage4(ImageView imageView, String imageUri,
                                     DisplayImageOptions displayImageOptions,final ImageLoadingListener listener,
                                     ImageLoadingProgressListener progressListener) {
            displayImageInternal(imageView,imageUri,displayImageOptions,listener,progressListener,true);
    }

    /**
     * The progress listener goes straight to the loader. Every other event passes through the
     * adapter below, which is created on every call even when listener is null.
     */
    private static void displayImageInternal(ImageView imageView, String imageUri,
                                             DisplayImageOptions displayImageOptions, final ImageLoadingListener listener, ImageLoadingProgressListener progressListener
    , boolean isSimpleListener){

        getImageLoader().displayImage(imageUri, imageView, displayImageOptions,
                new ImageLoadingListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onLoadingStarted(String s, View view) {
                        // Each forwarding method checks listener itself because the adapter exists
                        // even when the caller passes null, as displayImageSimple does.
                        if(listener != null){
                            listener.onLoadingStarted(s,view);
                        }

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        if(listener != null){
                            listener.onLoadingFailed(s,view,failReason);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if(listener != null){
                            listener.onLoadingComplete(s,view,bitmap);
                        }

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        if(listener != null){
                            listener.onLoadingCancelled(s,view);
                        }

                    }

                    @Override
                    public void onLoadingProgress(long l, long l2) {
                        if(listener != null){
                            listener.onLoadingProgress(l,l2);
                        }

                    }
                },progressListener);
    }
    /**
     * 使用指定的DisplayOptions显示图片，不带监听
     * @param imageView
     * @param imageUri
     */
    public static void displayImageSimple(ImageView imageView, String imageUri,DisplayImageOptions displayImageOptions){

        // With both listeners null, the image is shown using the given options and no loading
        // events reach the caller.
        displayImage4(imageView,imageUri,displayImageOptions,null,null);
    }

    /**
     * Returns the single instance built at class load; every caller gets the same object.
     */
    public static DisplayImageOptions getDefaultOptions() {
        return defaultOptions;
    }
}
