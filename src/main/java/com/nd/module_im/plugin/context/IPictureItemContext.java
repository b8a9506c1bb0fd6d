package com.nd.module_im.plugin.context;

import android.widget.RelativeLayout;

import com.nd.module_im.common.widget.MaskShapImageView;

/**
 * A picture row's layout and image, beyond every row's views.
 */
public interface IPictureItemContext extends IChatItemContext {
    RelativeLayout getPictureContentView();

    MaskShapImageView getPictureImageView();
}
