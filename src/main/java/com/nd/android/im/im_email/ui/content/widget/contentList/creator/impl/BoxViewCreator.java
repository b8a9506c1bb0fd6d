/*
 * Builds the box card item view, inflating the sending or receiving box layout depending on
 * whether the item belongs to the sender.
 */
package com.nd.android.im.im_email.ui.content.widget.contentList.creator.impl;

import android.content.Context;
import android.view.View;

import com.nd.android.im.im_email.ui.content.widget.contentList.creator.ViewCreator;
import com.nd.android.im.im_email.ui.content.widget.contentList.item.EmailItemView_Box;
import com.nd.app.factory.ap1538287635133.R;

/**
 * 渲染BoxCardView项创建器
 */

public class BoxViewCreator implements ViewCreator {
    @Override
    public View createView(Context context, boolean isSender) {
        return new EmailItemView_Box(context, isSender?R.layout.email_content_item_box_send:R.layout.email_content_item_box_receive);
    }
}
