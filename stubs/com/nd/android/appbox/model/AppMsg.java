// Stand-in for the app box SDK's AppMsg (outside code): an app's unread-message badge.
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppMsg implements Serializable {
    @JsonProperty("need_show")
    private boolean needShow;
    @JsonProperty("count")
    private int msgCount;

    public boolean isNeedShow() {
        return needShow;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
