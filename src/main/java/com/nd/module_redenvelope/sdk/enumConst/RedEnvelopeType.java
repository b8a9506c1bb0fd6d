/*
 * Converts the two envelope kinds, lucky and normal, between numeric codes and server strings. The
 * two lookups differ. getType falls back to NORMAL for any unknown number, so it never returns
 * null. getTypeByString returns null for an unknown, null or empty string.
 */
package com.nd.module_redenvelope.sdk.enumConst;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public enum RedEnvelopeType {

    // 红包枚举值
    LUCKY(1, "LUCKY"),
    NORMAL(2, "NORMAL"),

    ;

    /**
     * 类型值
     */
    private int mValue;
    private String mStringValue;

    RedEnvelopeType(int value, @NonNull String stringValue) {
        mValue = value;
        mStringValue = stringValue;
        // 保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static RedEnvelopeType getType(int value) {
        for (RedEnvelopeType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }

        // 默认类型
        return NORMAL;
    }

    /**
     * 根据红包类型的字符串获取红包类型的枚举
     *
     * @param typeString 服务器返回的红包类型
     * @return 该条红包的类型的枚举
     */
    public static RedEnvelopeType getTypeByString(String typeString) {
        // Stays null unless a match is found, so getTypeByString("RED") returns null rather than
        // NORMAL.
        RedEnvelopeType type = null;
        if (!TextUtils.isEmpty(typeString)) {
            for (RedEnvelopeType singleStatus : values()) {
                if (singleStatus.mStringValue.equals(typeString)) {
                    type = singleStatus;
                    break;
                }
            }
        }

        return type;
    }

    /**
     * 根据红包类型的枚举获取红包类型的字符串
     *
     * @return 与服务器保持一致的红包类型
     */
    public String getTypeString() {
        return mStringValue;
    }

    public int getValue() {
        return mValue;
    }
}
