package com.nd.module_im.plugin.context;

import android.widget.TextView;

/**
 * A rich message row's text view, beyond every row's views.
 */
public interface IRichItemContext extends IChatItemContext {
    TextView getMessageTextView();
}
