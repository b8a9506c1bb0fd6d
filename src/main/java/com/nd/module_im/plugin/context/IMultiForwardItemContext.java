package com.nd.module_im.plugin.context;

import android.widget.TextView;

/**
 * A multi-forward row's title and content, beyond every row's views.
 */
public interface IMultiForwardItemContext extends IChatItemContext {
    TextView getTitleView();

    TextView getContentView();
}
