/*
 * Supplies the video control bar layout: the large layout while the plugin context is full screen
 * and the normal one otherwise. It reports the bar visible on every mode change.
 */
package com.nd.sdp.ele.android.video.core.indicators;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.imapp.fix.Hack;

public class CtrlBarIndicator extends AbsIndicator {
    public CtrlBarIndicator() {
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
        // Full-screen state is read on each call, so a regenerated bar follows the current mode.
        return plugin.getPluginContext().isFullScreen() ? R.layout.plt_vd_ctrl_bar_large :
                R.layout.plt_vd_ctrl_bar;
    }
}
