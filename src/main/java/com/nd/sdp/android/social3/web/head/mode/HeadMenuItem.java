/*
 * Jackson-bound menu definition parsed from the "menu_right" JSON. Getter and setter detection is
 * off, so only the annotated fields are mapped, and unknown keys are ignored. HeadManager shows it
 * as one always-visible action item and sends its onClick event name when the item is tapped.
 */
package com.nd.sdp.android.social3.web.head.mode;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.social3.web.head.HeadHelper;

/**
 * Head对应的Menu定义对应类
 */
@Keep
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class HeadMenuItem {
    /** Menu的Icon */
    @JsonProperty(value = "icon")
    private HeadMenuItemIcon mIcon;
    /** Menu的文本. 当icon不存在时该值不能为空,否则该Menu不显示. icon存在时非必填 */
    @JsonProperty(value = "title")
    private String mTitle;
    /** Menu 响应Click事件名称 */
    @JsonProperty(value = "onClick")
    private String mOnClickEventName;
    /** 是否需要显示New角标 */
    @JsonProperty(value = "is_new")
    private boolean mIsNew;

    public HeadMenuItemIcon getIcon() {
        return mIcon;
    }

    public void setIcon(HeadMenuItemIcon icon) {
        mIcon = icon;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getOnClickEventName() {
        return mOnClickEventName;
    }

    public void setOnClickEventName(String onClickEventName) {
        mOnClickEventName = onClickEventName;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setNew(boolean aNew) {
        mIsNew = aNew;
    }

    public boolean isValidMenu(Context context) {
        // An item is valid if it has a non-empty title, or an icon whose normal and pressed names
        // are both non-empty. For example, {"icon":{"normal":"a"}} with no title lacks a pressed
        // name, so the selector is null, the item is invalid and HeadManager adds no item.
        return !TextUtils.isEmpty(getTitle()) || (getIcon() != null && HeadHelper.getSelectorDrawable(context, getIcon()) != null);
    }
}
