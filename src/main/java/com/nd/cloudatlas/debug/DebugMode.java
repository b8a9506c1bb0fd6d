/*
 * Holds a process-wide debug flag: setDebugMode logs the new value with the caller's stack trace
 * and then stores it, and isDebugMode returns it, logging a warning on every read while it is
 * true.
 */
package com.nd.cloudatlas.debug;

import android.util.Log;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

public class DebugMode {
    private static boolean debugMode;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isDebugMode() {
        if (debugMode) {
            CloudLog.warn("云图SDK处于调试模式（只用于本地开发调试），会抛出异常，正式版本千万不要开启调试模式");
        }
        return debugMode;
    }

    public static void setDebugMode(boolean currentDebugMode) {
        CloudLog.warn("setIsDebugMode=" + currentDebugMode + ",方法栈如下（只是打印出方法栈，不是崩溃）：" + Log.getStackTraceString(new Throwable("只是打印出方法栈，不是崩溃")));
        debugMode = currentDebugMode;
    }
}
