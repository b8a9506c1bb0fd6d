package com.nd.sdp.component.match.ui.main.imageloader.impl;

import android.content.Context;

import com.nd.sdp.component.match.ui.main.imageloader.IBirthdayWishesInitImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 默认的ImageLoader初始化：ImageLoader的默认配置。
 */
public class BirthdayWishesInitImageLoaderImp implements IBirthdayWishesInitImageLoader {

    @Override
    public void initImageLoader(Context context) {
        // The application context keeps the global loader from holding on to an activity.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
    }
}
