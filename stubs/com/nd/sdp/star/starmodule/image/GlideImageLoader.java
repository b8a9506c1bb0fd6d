package com.nd.sdp.star.starmodule.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the star module's GlideImageLoader, which is outside code: loads an image address
 * into a view through Glide, at a square size in pixels.
 */
public final class GlideImageLoader {

    private final Context mContext;

    private GlideImageLoader(Context context) {
        mContext = context;
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    public void loadImage(String url, int size, ImageView imageView) {
        if (url == null || imageView == null) {
            return;
        }
        Glide.with(mContext).load(url).override(size, size).into(imageView);
    }
}
