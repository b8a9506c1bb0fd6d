/*
 * Holds the label_enabled value returned by the server, which ChatIntimacyMapper.toLabelSetting
 * passes as an int into a LabelEnabledSetting.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 返回是否启用会话设置让亲密度可见
 */
public class LabelConfig {
    /**
     * If the JSON has no label_enabled key, this keeps the int default of 0.
     */
    @JsonProperty("label_enabled")
    private int labelEnabled;

    public LabelConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("label_enabled")
    public int getLabelEnabled() {
        return labelEnabled;
    }

    @JsonProperty("label_enabled")
    public void setLabelEnabled(int labelEnabled) {
        this.labelEnabled = labelEnabled;
    }
}
