package com.nd.module_im.plugin.lifecycle;

import com.nd.module_im.plugin.context.IChatItemContext;

/**
 * T is the row kind's context, so a plugin gets that kind's own views.
 */
public interface IChatItemLifeCycle<T extends IChatItemContext> {
    void onItemViewBind(T chatItemContext);

    void onViewRecycled(T chatItemContext);
}
