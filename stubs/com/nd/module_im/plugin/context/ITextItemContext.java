/*
 * Stand-in for the IM module's ITextItemContext, which is outside code: the row of a text message.
 */
package com.nd.module_im.plugin.context;

import android.widget.TextView;

public interface ITextItemContext extends IChatItemContext {
    TextView getMessageTextView();
}
