// Stand-in for the hy plugin framework's AbsIndicator (outside code): picks the layout that a
// plugin shows in the player's present mode (small or full screen, the window's shape) and
// whether the plugin stays visible when the mode changes.
package com.nd.hy.android.plugin.frame.core.indicator;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.nd.hy.android.plugin.frame.core.Plugin;

public abstract class AbsIndicator {

    public abstract int genLayoutId(Plugin plugin);

    protected abstract boolean getVisibleOnModeChanged(Plugin plugin);

    /** The size of the window the plugin shows in, in pixels. */
    protected Point getWindowSize(Plugin plugin) {
        Context context = plugin.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
