/*
 * Builds the multi-forward item view, choosing the sending or receiving multi-forward layout from
 * the isSender flag that ContentViewFactory derives from the sign of the type.
 */
package com.nd.android.im.im_email.ui.content.widget.contentList.creator.impl;

import android.content.Context;
import android.view.View;

import com.nd.android.im.im_email.ui.content.widget.contentList.creator.ViewCreator;
import com.nd.android.im.im_email.ui.content.widget.contentList.item.EmailItemView_MultiForward;
import com.nd.app.factory.ap1538287635133.R;

/**
 * 多条转发视图创建器
 */

public class MultiForwardViewCreator implements ViewCreator {

    public MultiForwardViewCreator() {
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new EmailItemView_MultiForward(context, isSender ? R.layout.email_content_item_multi_forward_send : R.layout.email_content_item_multi_forward_receive);
    }
}
