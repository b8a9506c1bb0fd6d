/*
 * Picks the video loading layout from the window's shape and reports it visible on every mode
 * change.
 */
package com.nd.sdp.ele.android.video.core.indicators;

import android.graphics.Point;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.imapp.fix.Hack;

public class VideoLoadingIndicator extends AbsIndicator {

    public VideoLoadingIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }

    @Override
    public int genLayoutId(Plugin plugin) {
        Point windowPoint = getWindowSize(plugin);
        // A portrait window (width less than height) gets the mini layout. For example, 1080x1920
        // gives mini, while 1920x1080 or a square window gives the full layout.
        return windowPoint.x < windowPoint.y ? R.layout.plt_vd_loading_mini : R.layout.plt_vd_loading;
    }
}
