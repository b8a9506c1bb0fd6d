/*
 * One entry of a title's "tabs" array, mapped by Jackson from the "name" and "onClick" keys.
 * HeadManager shows the names in list order in a ToolbarTab, and when a tab is checked it sends
 * the event name of the entry at that index.
 */
package com.nd.sdp.android.social3.web.head.mode;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Head中Tab List 每个Item的定义
 */
@Keep
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class HeadTab {
    /** tab的文本名称 */
    @JsonProperty(value = "name")
    private String mName;
    /** 响应onClick事件的事件名 */
    @JsonProperty(value = "onClick")
    private String mOnClickEventName;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getOnClickEventName() {
        return mOnClickEventName;
    }

    public void setOnClickEventName(String onClickEventName) {
        mOnClickEventName = onClickEventName;
    }
}
