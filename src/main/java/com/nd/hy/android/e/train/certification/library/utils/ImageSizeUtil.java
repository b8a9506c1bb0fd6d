/*
 * Builds resized-image URLs by appending a "!f<width>x<height>" size marker plus a second copy of
 * the file extension. getItemImageUrl takes that size from the list-item dimension resources.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;

public class ImageSizeUtil {

    public ImageSizeUtil() {
        super();
    }

    public static String getSizeImageUrl(String src_url, int width, int height) {
        String new_url = "";
        try {
            if (!TextUtils.isEmpty(src_url)) {
                // The extension is everything from the last dot, so "a/b.jpg" at 100x80 becomes
                // "a/b.jpg!f100x80.jpg". A URL with no dot makes substring(-1) throw; the catch
                // then leaves the empty result.
                int pot = src_url.lastIndexOf(".");
                String name = src_url.substring(pot);
                new_url = src_url + "!f" + width + "x" + height + name;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return new_url;
    }

    public static String getItemImageUrl(Context context,String src_url){
        int width = context.getResources().getDimensionPixelSize(R.dimen.ele_etc_pic_item_width_1);
        // Width comes from getDimensionPixelSize, which rounds, and height from
        // getDimensionPixelOffset, which truncates.
        int height = context.getResources().getDimensionPixelOffset(R.dimen.ele_etc_pic_item_height_1);
        return getSizeImageUrl(src_url,width,height);
    }
}
