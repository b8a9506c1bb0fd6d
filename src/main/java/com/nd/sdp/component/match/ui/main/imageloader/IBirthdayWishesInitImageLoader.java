package com.nd.sdp.component.match.ui.main.imageloader;

import android.content.Context;

/**
 * 职责：支持向外提供自定义的初始ImageLoader功能（个别模块在加载网络图片的时候需要添加headers）。
 */

public interface IBirthdayWishesInitImageLoader {

    /**
     * 初始化ImageLoader。
     *
     * @param context 上下文
     */
    void initImageLoader(Context context);
}
