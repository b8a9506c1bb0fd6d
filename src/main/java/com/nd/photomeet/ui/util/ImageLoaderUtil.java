/*
 * Four shared DisplayImageOptions presets used when showing meet images through Universal Image
 * Loader. All four cache both in memory and on disk. The circle portrait preset uses the same
 * default drawable while loading, for an empty URI and on failure, and it clears the view before
 * each load. The other three decode as RGB_565, which uses 2 bytes per pixel instead of 4 for
 * ARGB_8888. Those three differ only in their placeholders: the square meet preset has no loading
 * image, the album preset shows the default picture while loading, and the own-meet preset shows a
 * loading background.
 */
package com.nd.photomeet.ui.util;

import android.graphics.Bitmap;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 快乐相遇加载图片用的配置文件
 *
 * @link(ImageUtil)
 */
public final class ImageLoaderUtil {
    //html5加载圆形头像默认选项
    public static final DisplayImageOptions
            CIRCLE_PORTRAIT_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.meet_mine_picture_default)
            .showImageForEmptyUri(R.drawable.meet_mine_picture_default)
            .showImageOnFail(R.drawable.meet_mine_picture_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .build();

    //html5加载方形图默认选项
    public static final DisplayImageOptions
            WE_MEET_PORTRAIT_OPTIONS = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.meet_succeed_picture_default)
            .showImageOnFail(R.drawable.meet_succeed_picture_failure)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();


    //快乐相遇选择相册里附件
    public static final DisplayImageOptions
            CHOOSE_FOLDER_OPTIONS = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.meet_succeed_picture_default)
            .showImageOnLoading(R.drawable.meet_succeed_picture_default)
            .showImageOnFail(R.drawable.meet_succeed_picture_failure)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    //加载我相遇的原生图片
    public static final DisplayImageOptions
            MY_MEET_PORTRAIT_OPTIONS = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.meet_succeed_picture_failure)
            .showImageOnLoading(R.drawable.photomeet_loading_image_bg)
            .showImageOnFail(R.drawable.meet_succeed_picture_failure)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Private so the class is only a holder for the constants above and is never instantiated.
     */
    private ImageLoaderUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
