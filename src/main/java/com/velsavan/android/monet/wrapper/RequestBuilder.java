package com.velsavan.android.monet.wrapper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;

/**
 * One image request of Monet: what to load, the placeholder and error images, whether the source
 * is kept in the disk cache, and who hears the result. into() starts it.
 */
public final class RequestBuilder {
    /**
     * A bit flag; into() tests only this bit and ignores any others.
     */
    public static final short DECODE_EXACTLY = 0x100;

    private final Monet mMonet;
    private String mUri;
    private int mPlaceHolder;
    private int mError;
    private boolean mCacheSource;
    private LoadListener mListener;
    private short mDecodeFlags;
    private com.velsavan.android.monet.core.transformation.ScaleType mScaleType;

    RequestBuilder(Monet monet) {
        mMonet = monet;
    }

    /** An http(s) address, a file:// address or a local path. */
    public RequestBuilder load(String uri) {
        if (uri != null && uri.startsWith("/")) {
            uri = "file://" + uri;
        }
        mUri = uri;
        return this;
    }

    /** A drawable resource of the app. */
    public RequestBuilder load(int resId) {
        mUri = "drawable://" + resId;
        return this;
    }

    /** Keeps the downloaded source on disk, so Monet.get(context).disk() can find it. */
    public RequestBuilder cacheSource() {
        mCacheSource = true;
        return this;
    }

    public RequestBuilder placeHolder(int resId) {
        mPlaceHolder = resId;
        return this;
    }

    public RequestBuilder error(int resId) {
        mError = resId;
        return this;
    }

    /** Sets how the image is fitted into the view it is loaded into. */
    public RequestBuilder scaleType(com.velsavan.android.monet.core.transformation.ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    /** Decode flags: DECODE_EXACTLY (0x100) scales the image to the view's size exactly. */
    public RequestBuilder decode(short flags) {
        mDecodeFlags = flags;
        return this;
    }

    public RequestBuilder listener(LoadListener listener) {
        mListener = listener;
        return this;
    }

    public void into(ImageView imageView) {
        if (mScaleType != null && imageView != null) {
            imageView.setScaleType(mScaleType.toImageViewScaleType());
        }
        // Memory caching is always on; disk caching is on only after cacheSource().
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(mCacheSource);
        // 0 means none set. The placeholder also shows for a null or empty address.
        if (mPlaceHolder != 0) {
            options.showImageOnLoading(mPlaceHolder).showImageForEmptyUri(mPlaceHolder);
        }
        if (mError != 0) {
            options.showImageOnFail(mError);
        }
        if ((mDecodeFlags & DECODE_EXACTLY) != 0) {
            options.imageScaleType(ImageScaleType.EXACTLY);
        }
        // Captured now, so calling listener() after into() does not change this load.
        final LoadListener listener = mListener;
        ImageLoadingListener loadingListener = listener == null ? null : new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Throwable cause = failReason == null ? null : failReason.getCause();
                // Without a fail reason the message is "UNKNOWN" and the cause is null.
                String type = failReason == null ? "UNKNOWN" : String.valueOf(failReason.getType());
                listener.onException(new LoadException(imageUri, type, cause));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onFinish(new LoadResult(imageUri, loadedImage));
            }

            // A cancelled load reaches the listener through neither callback.
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };
        ImageLoadingProgressListener progressListener = listener == null ? null : new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                listener.onProgress(current, total);
            }
        };
        // Checked again in case the loader was destroyed after this builder was made.
        Monet.ensureLoader(mMonet.getContext());
        ImageLoader.getInstance().displayImage(mUri, imageView, options.build(), loadingListener, progressListener);
    }

    /** Loads the image now, on this thread, decoded to about the size given; null when it can't be loaded. */
    public Bitmap get(int width, int height) {
        // Runs on the calling thread, so keep it off the main thread. Memory caching,
        // placeholders, the error image, scale type and decode flags are not applied.
        Monet.ensureLoader(mMonet.getContext());
        return ImageLoader.getInstance().loadImageSync(mUri, new ImageSize(width, height),
                new DisplayImageOptions.Builder().cacheOnDisk(mCacheSource).build());
    }

    /** Loads into a Glide target (where the image goes elsewhere than an ImageView), through Glide. */
    public void into(Target<GlideDrawable> target) {
        // Goes through Glide and its own caches. cacheSource, scale type, decode flags and the
        // listener are not applied, and Disk.findFiles does not see what Glide stores.
        DrawableRequestBuilder<String> request = Glide.with(mMonet.getContext()).load(mUri);
        if (mPlaceHolder != 0) {
            request = request.placeholder(mPlaceHolder);
        }
        if (mError != 0) {
            request = request.error(mError);
        }
        request.into(target);
    }
}
