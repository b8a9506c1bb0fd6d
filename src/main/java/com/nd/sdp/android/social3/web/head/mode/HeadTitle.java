/*
 * Jackson-bound title definition parsed from the "title" JSON entry; HeadManager branches on its
 * type string. "normal" and "choose" use title_text, and "choose" also uses onClick for taps on
 * the title. "tab" uses tabs and selected_tab_index, and any other type leaves the title
 * untouched.
 */
package com.nd.sdp.android.social3.web.head.mode;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;

/**
 * Head的标题title定义
 */
@Keep
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class HeadTitle {
    /** title的类型，定义为ListType = "normal" || "choose" || "tab" */
    @JsonProperty(value = "type")
    private String mType;
    /** 当type为tab时,表示默认选中的tab index.以0开始记数 */
    @JsonProperty(value = "selected_tab_index")
    private int mSelectedTabIndex;
    /** 当type为tab时的tab列表 */
    @JsonProperty(value = "tabs")
    @JsonSerialize(contentAs = HeadTab.class)
    private ArrayList<HeadTab> mTabs;
    /** 当type不为tab时的标题文本 */
    @JsonProperty(value = "title_text")
    private String mTitleText;
    /** 当type为choose时点击标题的事件名称 */
    @JsonProperty(value = "onClick")
    private String mOnClick;


    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * Zero when the key is absent, because the int field keeps its default; HeadManager passes the
     * value straight to ToolbarTab.setCheckedIndex.
     */
    public int getSelectedTabIndex() {
        return mSelectedTabIndex;
    }

    public void setSelectedTabIndex(int selectedTabIndex) {
        mSelectedTabIndex = selectedTabIndex;
    }

    /**
     * Null when the key is absent; HeadManager needs at least two entries before it shows the tab
     * strip.
     */
    public ArrayList<HeadTab> getTabs() {
        return mTabs;
    }

    public void setTabs(ArrayList<HeadTab> tabs) {
        mTabs = tabs;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public void setTitleText(String titleText) {
        mTitleText = titleText;
    }

    public String getOnClick() {
        return mOnClick;
    }

    public void setOnClick(String onClick) {
        mOnClick = onClick;
    }
}
