/*
 * Stand-in for the IM module's IChatItemLifeCycle, which is outside code: a plug-in's hold on the
 * chat's rows, told when a row is bound to a message and when it is recycled.
 */
package com.nd.module_im.plugin.lifecycle;

import com.nd.module_im.plugin.context.IChatItemContext;

public interface IChatItemLifeCycle<T extends IChatItemContext> {
    void onItemViewBind(T chatItemContext);

    void onViewRecycled(T chatItemContext);
}
