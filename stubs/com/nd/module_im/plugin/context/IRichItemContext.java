/*
 * Stand-in for the IM module's IRichItemContext, which is outside code: the row of a rich text message.
 */
package com.nd.module_im.plugin.context;

import android.widget.TextView;

public interface IRichItemContext extends IChatItemContext {
    TextView getMessageTextView();
}
