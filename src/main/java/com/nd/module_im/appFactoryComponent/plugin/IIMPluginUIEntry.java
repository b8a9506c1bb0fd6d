package com.nd.module_im.appFactoryComponent.plugin;

import android.content.Context;

/**
 * A UI plug-in of the IM module: IMComponent starts each one named in its plug-in list (init) and
 * ends it (clear).
 */
public interface IIMPluginUIEntry {

    void init(Context context);

    /**
     * Called from the component's onDestroy, before the extensions end.
     */
    void clear();
}
