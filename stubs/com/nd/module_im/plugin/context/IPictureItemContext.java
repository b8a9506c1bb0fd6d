/*
 * Stand-in for the IM module's IPictureItemContext, which is outside code: the row of a picture message.
 */
package com.nd.module_im.plugin.context;

import android.widget.RelativeLayout;

import com.nd.module_im.common.widget.MaskShapImageView;

public interface IPictureItemContext extends IChatItemContext {
    RelativeLayout getPictureContentView();

    MaskShapImageView getPictureImageView();
}
