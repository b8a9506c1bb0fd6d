/*
 * Routes the SDK's log messages to a replaceable ILogInterface, which defaults to LogcatLogger.
 * debug and warn emit only after setDebugEnabled(true), while both error overloads always emit;
 * each of the four logging methods drops null or empty messages. The logger and the debug flag are
 * static, so they are shared process-wide.
 */
package com.nd.cloudatlas.log;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Logger
 */
public final class CloudLog {

    private static ILogInterface logger = new LogcatLogger();
    /** 调试标记, 默认关闭 */
    private static boolean debugEnabled = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置日志输出器
     * @param logger 输出器
     */
    public static void setLogger(ILogInterface logger) {
        // A null argument is ignored, so logger is never null and the logging methods can call it
        // without a check.
        if (logger != null) {
            CloudLog.logger = logger;
        }
    }

    /**
     * 设置启用调试
     * @param enabled 是否启用调试
     */
    public static void setDebugEnabled(boolean enabled) {
        CloudLog.debugEnabled = enabled;
    }

    public static void debug(String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            logger.d(msg);
        }
    }

    public static void warn(String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            logger.w(msg);
        }
    }

    public static void error(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            logger.e(msg);
        }
    }

    public static void error(String msg, Throwable tr) {
        if (!TextUtils.isEmpty(msg)) {
            logger.e(msg, tr);
        }
    }
}
