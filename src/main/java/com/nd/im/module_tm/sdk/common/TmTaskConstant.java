/*
 * Holds the two string values for a timed-message clock state: "ENABLE" and "DISABLE".
 */
package com.nd.im.module_tm.sdk.common;

/**
 * 定时消息常量类
 *
 */
public final class TmTaskConstant {
    /**
     * 时钟状态,启用
     */
    public static final String TM_TASK_CLOCK_ENABLE = "ENABLE";

    /**
     * 时钟状态,停用
     */
    public static final String TM_TASK_CLOCK_DISABLE = "DISABLE";

    public TmTaskConstant() {
    }
}
