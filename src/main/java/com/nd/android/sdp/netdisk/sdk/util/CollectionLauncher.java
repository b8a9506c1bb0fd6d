package com.nd.android.sdp.netdisk.sdk.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 收藏 启动类
 */

public class CollectionLauncher {

    /**
     * 打开 收藏
     *
     * @param context 上下文
     */
    public static void openPage(Context context) {
        StringBuilder link = new StringBuilder();
        link
                .append("cmp://")
                .append("com.nd.social.collection")
                .append("/collection_main_page");

        AppFactory.instance().goPage(context, link.toString());
    }

    /**
     * 当前APP 是否安装 收藏
     *
     * @return <code>true</code> 表示已经安装。<code>false</code> 表示未安装
     */
    public static boolean isInstalled() {
        // The component counts as installed only when getComponent returns a non-null entry for
        // its ID.
        return AppFactory.instance().getComponent("com.nd.social.collection") != null;
    }

}
