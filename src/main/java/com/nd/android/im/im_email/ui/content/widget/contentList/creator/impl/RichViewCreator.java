/*
 * Builds the rich text item view, picking the sending or receiving text layout from the isSender
 * flag, which ContentViewFactory derives from the sign of the content type.
 */
package com.nd.android.im.im_email.ui.content.widget.contentList.creator.impl;

import android.content.Context;
import android.view.View;

import com.nd.android.im.im_email.ui.content.widget.contentList.creator.ViewCreator;
import com.nd.android.im.im_email.ui.content.widget.contentList.item.EmailItemView_Rich;
import com.nd.app.factory.ap1538287635133.R;

/**
 * 文本视图创建器
 */

public class RichViewCreator implements ViewCreator {

    public RichViewCreator() {
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new EmailItemView_Rich(context, isSender ? R.layout.email_content_item_text_send : R.layout.email_content_item_text_receive);
    }
}
