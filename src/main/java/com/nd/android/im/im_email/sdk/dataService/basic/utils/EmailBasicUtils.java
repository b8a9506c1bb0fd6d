/*
 * isMainThread compares the main looper with the caller's looper; a thread without a looper gets
 * false.
 */
package com.nd.android.im.im_email.sdk.dataService.basic.utils;

import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;

public final class EmailBasicUtils {
    public EmailBasicUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
