/*
 * Loads advertisement images into ImageViews and reads cached image files back as bitmaps.
 * loadImage builds a Monet request with placeholder and error drawables, and can forward the
 * request's lifecycle to an ImageLoadCallback. loadImage2 uses Universal Image Loader with the
 * shared displayOptions instead. findCachedBitmap searches Monet's disk cache for a URL and
 * decodes the first match; loadBitmapObservable wraps that lookup so it runs on the IO scheduler
 * and delivers its result on the main thread. showImage and showPlaceholderImage both call
 * loadImage with no callback.
 */
package com.nd.module_groupad.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.ui.widget.CircleProcessor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.wrapper.Monet;
import com.velsavan.android.monet.wrapper.RequestBuilder;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AdImageUtils {

    /**
     * Callback for loadImage; onStart runs before the request is submitted, and onProgress takes
     * the total size first, then the current amount.
     */
    public static interface ImageLoadCallback {
        void onStart();

        void onProgress(long total, long current);

        void onException(LoadException e);

        void onFinish(LoadResult result);
    }

    /**
     * Shared options for loadImage2. The same default group icon appears while loading, for an
     * empty URL and on failure. Results are cached on disk and in memory, decoded as RGB_565, and
     * passed through CircleProcessor before display.
     */
    private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.gropuad_advertising_icon_group_deafult)
            .showImageForEmptyUri(R.drawable.gropuad_advertising_icon_group_deafult)
            .showImageOnFail(R.drawable.gropuad_advertising_icon_group_deafult)
            .cacheOnDisk(true).cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .preProcessor(new CircleProcessor())
            .considerExifParams(true).build();

    public static Bitmap findCachedBitmap(Context obj, String imgUrl) {
        Bitmap b = null;
        // Returns null when the context is null, the URL is empty, no cache file matches or the
        // file no longer exists. Decoding runs on the calling thread, which is why
        // loadBitmapObservable moves the call onto the IO scheduler.
        if (obj != null && !TextUtils.isEmpty(imgUrl)) {
            // 缓存文件查找
            List<File> files = Monet.get(obj).disk().findFiles(imgUrl);
            if (files != null && !files.isEmpty()) {
                // Only the first matching file is decoded; any other matches are ignored.
                File first = files.get(0);
                if (first != null && first.exists()) {
                    b = BitmapFactory.decodeFile(first.getAbsolutePath());
                }
            }
        }
        return b;

    }

    public static void loadImage2(ImageView imageView, String url) {
        if (imageView != null && imageView.getContext() != null && !TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView, displayOptions, null);
        }
    }

    public static void loadImage(ImageView imageView, String url, final ImageLoadCallback callback) {
        // When the view, its context or the URL is missing, nothing is loaded and no callback
        // method is called.
        if (imageView != null && imageView.getContext() != null && !TextUtils.isEmpty(url)) {

            RequestBuilder builder = Monet.with(imageView.getContext())
                    .load(url).cacheSource().placeHolder(R.drawable.groupad_image_loading)
                    .error(R.drawable.groupad_image_failed);
            if (callback != null) {
                builder.listener(new LoadListener() {
                    @Override
                    public void onFinish(LoadResult result) {
                        if (callback != null) {
                            callback.onFinish(result);
                        }
                    }

                    @Override
                    public void onException(LoadException e) {
                        if (callback != null) {
                            callback.onException(e);
                        }
                    }

                    @Override
                    public void onProgress(long current, long total) {
                        if (callback != null) {
                            // Monet reports (current, total), so the two values are swapped here
                            // to fit the callback's (total, current) order.
                            callback.onProgress(total, current);
                        }
                    }
                });
            }
            if (callback != null) {
                // onStart runs after the listener is attached but before into() starts the
                // request, so it comes before any progress or finish call that the request
                // triggers.
                callback.onStart();
            }
            builder.into(imageView);
        }
    }

    //rx

    /**
     * 从缓存获取Bitmap对象
     */
    public static Observable<Bitmap> loadBitmapObservable(final Context context, final String thumbUrl) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                Bitmap cachedBitmap = findCachedBitmap(context, thumbUrl);
                // Emits the cached bitmap even when it is null because nothing is cached, then
                // completes; this source never signals an error.
                subscriber.onNext(cachedBitmap);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtils.<Bitmap>ioToMainTransformer());
    }

    public static void showImage(ImageView imageView, String imageUrl) {
        loadImage(imageView, imageUrl, null);
    }

    public static void showPlaceholderImage(ImageView imageView, String imgUrl) {
        loadImage(imageView, imgUrl, null);
    }
}
