package com.nd.module_im.plugin.context;

import android.widget.TextView;

/**
 * A plain text row's text view, beyond every row's views.
 */
public interface ITextItemContext extends IChatItemContext {
    TextView getMessageTextView();
}
