/*
 * Holds the label switch as an int and reports it through Toggleable.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 标签功能设置
 *
 */
public class LabelEnabledSetting implements Toggleable {

    /** 是否开启标签功能：1表示开启。 */
    private int enabled;

    public LabelEnabledSetting() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        // Only exactly 1 counts as on. Values such as 0, 2 or -1 are off, and so is the default of
        // 0.
        return enabled == 1;
    }
}
