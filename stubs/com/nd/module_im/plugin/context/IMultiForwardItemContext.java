/*
 * Stand-in for the IM module's IMultiForwardItemContext, which is outside code: the row of a multi-forward message.
 */
package com.nd.module_im.plugin.context;

import android.widget.TextView;

public interface IMultiForwardItemContext extends IChatItemContext {
    TextView getTitleView();

    TextView getContentView();
}
