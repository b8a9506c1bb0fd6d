// Stand-in for the hy plugin framework's PluginContext (outside code): what a plugin knows of the
// page that hosts it.
package com.nd.hy.android.plugin.frame.core;

import android.app.Activity;
import android.content.Context;

public class PluginContext {
    private final Context context;

    public PluginContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Closes the hosting page. */
    public void finish() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
