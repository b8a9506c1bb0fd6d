/*
 * Jackson-bound pair of drawable resource names read from the "normal" and "pressed" keys of a
 * menu icon JSON object. HeadHelper.getSelectorDrawable needs both names to be non-empty. It
 * resolves them as drawables in the app's package and uses them for the default and pressed states
 * of the icon.
 */
package com.nd.sdp.android.social3.web.head.mode;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 定义Head上的Menu的Icon（正常态和按压态）
 */
@Keep
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class HeadMenuItemIcon {
    @JsonProperty(value = "normal")
    /** 正常态的drawable名称，Base APK里必须存在这个名称的Image */
    private String mNormalDrawableName;
    @JsonProperty(value = "pressed")
    /** 按压态的drawable名称，Base APK里必须存在这个名称的Image */
    private String mPressedDrawableName;

    public String getNormalDrawableName() {
        return mNormalDrawableName;
    }

    public void setNormalDrawableName(String normalDrawableName) {
        mNormalDrawableName = normalDrawableName;
    }

    public String getPressedDrawableName() {
        return mPressedDrawableName;
    }

    public void setPressedDrawableName(String pressedDrawableName) {
        mPressedDrawableName = pressedDrawableName;
    }
}
