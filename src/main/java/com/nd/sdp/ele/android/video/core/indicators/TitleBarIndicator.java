/*
 * Supplies the video title bar layout, choosing the full-screen variant from the plugin's own
 * full-screen flag. It reports the bar visible on every mode change.
 */
package com.nd.sdp.ele.android.video.core.indicators;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class TitleBarIndicator extends AbsIndicator {
    public TitleBarIndicator() {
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
        // The cast requires a VideoPlugin; any other plugin throws ClassCastException.
        VideoPlugin videoPlugin = (VideoPlugin)plugin;
        return videoPlugin.isFullScreen() ? R.layout.plt_vd_title_bar_full_screen  : R.layout.plt_vd_title_bar;
    }
}
