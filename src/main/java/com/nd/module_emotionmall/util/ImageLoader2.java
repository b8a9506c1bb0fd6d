package com.nd.module_emotionmall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nd.smartcan.appfactory.AppFactory;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadResult;

import java.io.File;

/**
 * Emotion images (http urls of the mall server, or file:// urls of installed packages) through the
 * served Glide, with its disk cache keeping the original data so gif emotions stay animated.
 */
public final class ImageLoader2 {

    private static final String TAG = "ImageLoader2";

    /** Progress of one image load. */
    public interface LoadCallback {
        void onStart();

        void onProgress2(long loaded, long total);

        /** The Glide path carries no Monet exception object, so e is null. */
        void onException2(LoadException e);

        /** The Glide path carries no Monet result object, so the result is null. */
        void onFinish2(LoadResult result);
    }

    private ImageLoader2() {
    }

    public static void loadImage(ImageView imageView, String uri) {
        loadImage(imageView, uri, null);
    }

    public static void loadImage(ImageView imageView, String uri, final LoadCallback callback) {
        if (imageView == null) {
            return;
        }
        if (callback != null) {
            // onStart always comes first, so an empty uri reports onStart and then onException2.
            callback.onStart();
        }
        if (TextUtils.isEmpty(uri)) {
            // Clearing the drawable keeps a reused view from showing the image of an earlier load.
            imageView.setImageDrawable(null);
            if (callback != null) {
                callback.onException2(null);
            }
            return;
        }
        // With the application context the request follows the app's lifecycle rather than the
        // page's. into() still replaces an earlier request on the same view.
        Glide.with(imageView.getContext().getApplicationContext())
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Log.w(TAG, "load failed: " + model, e);
                        if (callback != null) {
                            callback.onException2(null);
                        }
                        // Returning false lets Glide go on to its usual failure handling of the
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        if (callback != null) {
                            // Glide reports no byte progress here, so a finished load is reported
                            // as 1 of 1.
                            callback.onProgress2(1, 1);
                            callback.onFinish2(null);
                        }
                        // False lets Glide set the drawable on the view itself.
                        return false;
                    }
                })
                .into(imageView);
    }

    /** Loads the image at its full size; blocks, so it must not run on the main thread. */
    public static Bitmap loadBitmap(String uri) {
        Context context = AppFactory.instance().getApplicationContext();
        if (context == null || TextUtils.isEmpty(uri)) {
            return null;
        }
        try {
            return Glide.with(context).load(uri).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            Log.w(TAG, "loadBitmap failed: " + uri, e);
            return null;
        }
    }

    /**
     * The original data of the image in Glide's disk cache, fetched first when it is not cached
     * yet; blocks, so it must not run on the main thread. Null when it cannot be had.
     */
    public static File findCachedFile(String uri) {
        Context context = AppFactory.instance().getApplicationContext();
        if (context == null || TextUtils.isEmpty(uri)) {
            return null;
        }
        try {
            // Glide 3's downloadOnly keeps the source data in the disk cache that the SOURCE
            // strategy above also fills, so a shown emotion is usually found without a new fetch.
            return Glide.with(context).load(uri).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            Log.w(TAG, "findCachedFile failed: " + uri, e);
            return null;
        }
    }
}
