package com.nd.module_im.plugin.context;

import com.nd.module_im.common.widget.MaskShapImageView;

/**
 * A link row's image, beyond the views every row has.
 */
public interface ILinkItemContext extends IChatItemContext {
    MaskShapImageView getLinkImageView();
}
