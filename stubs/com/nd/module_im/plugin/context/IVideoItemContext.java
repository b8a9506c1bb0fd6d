/*
 * Stand-in for the IM module's IVideoItemContext, which is outside code: the row of a video message.
 */
package com.nd.module_im.plugin.context;

import android.widget.RelativeLayout;

public interface IVideoItemContext extends IChatItemContext {
    RelativeLayout getVideoContentView();
}
