package com.nd.android.im.im_email.ui.content.widget.contentList.creator;

import android.content.Context;
import android.view.View;

/**
 * 视图Item创建器
 */

public interface ViewCreator {
    /**
     * 创建Item视图
     *
     * @param context  视图上下文
     * @param isSender 是否是发送方创建
     * @return 已inflate的视图
     */
    View createView(Context context, boolean isSender);
}
