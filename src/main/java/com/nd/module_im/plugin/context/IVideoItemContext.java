package com.nd.module_im.plugin.context;

import android.widget.RelativeLayout;

/**
 * A video row's content layout, beyond every row's views.
 */
public interface IVideoItemContext extends IChatItemContext {
    RelativeLayout getVideoContentView();
}
