package com.nd.sdp.live.impl.list.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mars.banner.loader.ImageLoader;
import com.nd.app.factory.ap1538287635133.R;

/**
 * Shows a banner's image from its address, with a placeholder until it comes.
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The placeholder is set at once, so a recycled view never shows the previous banner while
        // the new one loads.
        imageView.setImageResource(R.drawable.live_banner_placeholder);
        // A null path becomes the string "null" here.
        Glide.with(context).load(String.valueOf(path)).placeholder(R.drawable.live_banner_placeholder).into(imageView);
    }
}
