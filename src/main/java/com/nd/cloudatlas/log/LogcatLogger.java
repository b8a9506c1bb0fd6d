/*
 * Implements ILogInterface by forwarding each level to android.util.Log under the fixed tag
 * "CloudAtlas", which makes it the default sink for CloudLog.
 */
package com.nd.cloudatlas.log;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Logcat 日志记录器
 */
public final class LogcatLogger implements ILogInterface {

    public LogcatLogger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void d(String msg) {
        Log.d("CloudAtlas", msg);
    }

    @Override
    public void w(String msg) {
        Log.w("CloudAtlas", msg);
    }

    @Override
    public void e(String msg) {
        Log.e("CloudAtlas", msg);
    }

    @Override
    public void e(String msg, Throwable tr) {
        Log.e("CloudAtlas", msg, tr);
    }
}
