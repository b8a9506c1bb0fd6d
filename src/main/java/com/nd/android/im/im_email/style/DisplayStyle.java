/*
 * Maps the CSS display value found in a file's text to one of three layout styles, and falls back
 * to MATCH_PARENT.
 */
package com.nd.android.im.im_email.style;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * HTML展示的布局方式
 */

public enum DisplayStyle {

    /**
     * 完全展示的气泡形式
     */
    DISPLAY_IN_BUBBLE("display:table-cell"),

    /**
     * 不需要展示气泡的自适应形式
     */
    DISPLAY_NO_BUBBLE("display:table-block"),

    /**
     * 气泡铺满等宽的自适应形式
     */
    MATCH_PARENT("display:table-block");

    /**
     * 可以被添加在css中的取值字符串
     */
    private String cssValue;

    DisplayStyle(@NonNull String cssValue) {
        this.cssValue = cssValue;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从有可能包含布局信息的文件中读出内容布局类型，默认是铺满气泡
     *
     * @param fileStr 文件的内容
     * @return 布局方式
     */
    public static DisplayStyle fromCss(String fileStr) {
        if (!TextUtils.isEmpty(fileStr)) {
            // values() follows declaration order and the first contained value wins;
            // DISPLAY_NO_BUBBLE and MATCH_PARENT share "display:table-block", so such text yields
            // DISPLAY_NO_BUBBLE, and MATCH_PARENT comes only from the fallback.
            for (DisplayStyle style : DisplayStyle.values()) {
                if (fileStr.contains(style.cssValue)) {
                    return style;
                }
            }

            // Text containing none of the values gives MATCH_PARENT, the same result as empty or
            // null text.
            return MATCH_PARENT;
        } else {
            return MATCH_PARENT;
        }
    }
}
