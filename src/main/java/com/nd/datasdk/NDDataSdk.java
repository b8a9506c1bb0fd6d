/*
 * Wraps a native data-sending library behind static calls and two static flags. load must run
 * first so the native methods can resolve, then initWithAppKey once. After that, sendBigDataJni
 * sends and getLastErrorJni reports the last native failure. Repeat calls to load, or to init
 * after it succeeded, only log a warning.
 */
package com.nd.datasdk;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

public class NDDataSdk {

    private static boolean mIsJniLoad = false;
    private static boolean mIsJniInit = false;

    public NDDataSdk() {
        // 从不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isJniLoad() {
        return mIsJniLoad;
    }

    public static boolean isJniInit() {
        return mIsJniInit;
    }

    public static void load() {
        if (mIsJniLoad) {
            CloudLog.warn("Already load jni!");
            return;
        }

        // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch; either
        // way the failure is only logged.
        try {
            System.loadLibrary("NDDataSdk");
        } catch (Exception e) {
            CloudLog.error("Native sdk load failed", e);
        } catch (UnsatisfiedLinkError e) {
            CloudLog.error("Native sdk load failed: " + e.getMessage());
        }
        mIsJniLoad = true;
    }

    /**
     * data sdk 全局初始化，仅需初始化一次
     *
     * @param appkey  数据传输appkey
     * @param ver     json结构版本
     */
    public static void initWithAppKey(String appkey, int ver) {
        if (mIsJniInit) {
            CloudLog.warn("Already init jni!");
            return;
        }

        if (null == appkey) {
            CloudLog.error("Url is invalid");
            return;
        }

        // The flag takes initJni's result, so a failed native init leaves it false and a later
        // call can try again.
        mIsJniInit = initJni(appkey, ver);
        CloudLog.debug("Native init result = " + mIsJniInit);
    }

    /**
     * 数据发送。
     *
     * @param bId        数据标识
     * @param bJsonNeedEncrypt   json数据是否需要加密
     * */
    public static native boolean sendBigDataJni(String bId, boolean bJsonNeedEncrypt);

    /**
     * 数据底层失败后的错误信息
     */
    public static native String getLastErrorJni();

    private static native boolean initJni(String appkey, int ver);
}
