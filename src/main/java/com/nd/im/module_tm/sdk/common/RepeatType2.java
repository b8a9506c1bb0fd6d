/*
 * Repeat modes for timed messages (none, daily, weekly) with int codes 0 to 2.
 */
package com.nd.im.module_tm.sdk.common;

/**
 * 定时消息重复类型枚举
 * <p>
 *
 */
public enum RepeatType2 {
    /**
     * 不重复
     */
    NONE(0),

    /**
     * 每天重复
     */
    EVERY_DAY(1),

    /**
     * 每周重复
     */
    EVERY_WEEK(2);

    private int value;

    RepeatType2(int value) {
        this.value = value;
    }

    /**
     * 从int获取对应的枚举
     * @param value 枚举对应的int值
     * @return 定时消息重复类型
     */
    public static RepeatType2 fromValue(int value) {
        // Scans every constant for a matching code and falls back to NONE for any unknown value;
        // for example, fromValue(5) yields NONE.
        for (RepeatType2 type : values()) {
            if (type.value == value) {
                return type;
            }
        }

        return NONE;
    }
}
