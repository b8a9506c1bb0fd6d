/*
 * A non-instantiable static holder whose lockDevice and unlockDevice accept an Activity and do
 * nothing with it.
 */
package com.nd.screen.utils;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;

public final class DeviceKeyLocker {

    // 全局开关
    private static final boolean ENABLE_DEVICE_CONTROL = true;

    private DeviceKeyLocker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 空实现
     *
     * @param act 需要操作的Activity
     */
    public static void lockDevice(final Activity act) {
    }

    /**
     * 空实现
     *
     * @param act 需要操作的Activity
     */
    public static void unlockDevice(final Activity act) {
    }
}
