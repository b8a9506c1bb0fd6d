/*
 * Loads an image URL into an ImageView through Glide, and does nothing when the view is null or
 * the URL is null or empty.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader2 {

    /**
     * 配置并加载图像
     *
     * @param imageView - 显示图像控件
     * @param imageUrl  - 图像Url
     */
    public static void loadImage(ImageView imageView, String imageUrl) {


        if (imageView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }

        Glide.with(imageView.getContext())
                .load(imageUrl)
                .into(imageView);
    }
}
