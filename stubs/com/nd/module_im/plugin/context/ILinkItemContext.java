/*
 * Stand-in for the IM module's ILinkItemContext, which is outside code: the row of a link message.
 */
package com.nd.module_im.plugin.context;

import com.nd.module_im.common.widget.MaskShapImageView;

public interface ILinkItemContext extends IChatItemContext {
    MaskShapImageView getLinkImageView();
}
