/*
 * Holds one process-wide WebP flag behind a static getter and setter. The private constructor
 * keeps the class from being instantiated; the flag starts false.
 */
package com.nd.android.sdp.netdisk.sdk.constants;

import com.nd.sdp.imapp.fix.Hack;

public final class NetdiskGlobalParam {
    private static boolean sWebpEnable = false;

    private NetdiskGlobalParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isWebpEnable() {
        return sWebpEnable;
    }

    public synchronized static void setWebpEnable(boolean isWebpEnable) {
        sWebpEnable = isWebpEnable;
    }
}
