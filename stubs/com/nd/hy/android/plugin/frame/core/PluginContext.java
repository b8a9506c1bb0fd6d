// Stand-in for the hy plugin framework's PluginContext (outside code): what a plugin knows of the
// page that hosts it; the page is full screen when its window has the full-screen flag.
package com.nd.hy.android.plugin.frame.core;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class PluginContext {
    private final Context context;

    public PluginContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isFullScreen() {
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** Sets or clears the hosting page's full-screen flag. */
    public void setFullScreen(boolean fullScreen) {
        if (context instanceof Activity) {
            if (fullScreen) {
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /** Closes the hosting page. */
    public void finish() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
