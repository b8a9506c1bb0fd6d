/*
 * Converts red envelope states between numeric codes 1 to 4 and the server's status strings.
 * Lookups walk values() in declaration order and stop at the first match. An unknown code or
 * string gives null rather than a default. The two getters return the pair fixed at construction.
 */
package com.nd.module_redenvelope.sdk.enumConst;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public enum RedEnvelopeStatus {

    // 红包枚举值
    CREATED(1, "CREATED"),
    EXPIRED(2, "EXPIRED"),
    RECEIVED(3, "RECEIVED"),
    FINISHED(4, "FINISHED"),

    ;

    /**
     * 红包状态值
     */
    private int mValue;
    private String mStringValue;

    RedEnvelopeStatus(int value, String stringValue) {
        mValue = value;
        mStringValue = stringValue;
        // 保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    public static RedEnvelopeStatus getType(int value) {
        for (RedEnvelopeStatus type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }

        // For example, getType(0) or getType(5) falls through the loop and ends here.
        return null;
    }

    /**
     * 根据红包状态的字符串获取红包状态的枚举
     *
     * @param typeString 服务器返回的红包状态
     * @return 该条红包的状态的枚举
     */
    @Nullable
    public static RedEnvelopeStatus getTypeByString(String typeString) {
        RedEnvelopeStatus type = null;
        // An empty or null string returns null without scanning.
        if (!TextUtils.isEmpty(typeString)) {
            for (RedEnvelopeStatus singleStatus : values()) {
                if (singleStatus.mStringValue.equals(typeString)) {
                    type = singleStatus;
                    // All four strings are distinct, so stopping at the first match loses nothing.
                    break;
                }
            }
        }

        return type;
    }

    /**
     * 根据红包状态的枚举获取红包状态的字符串
     *
     * @return 与服务器保持一致的红包状态
     */
    public String getTypeString() {
        return mStringValue;
    }

    public int getValue() {
        return mValue;
    }
}
