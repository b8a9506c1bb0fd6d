package com.nd.paysdk.r;

import android.content.Context;

/**
 * Stand-in for the pay SDK's SdkR, which is outside code: looks up, in the host app's resources,
 * the ids of the resources that the SDK's code names (SdkStrings).
 */
public final class SdkR {

    private SdkR() {
    }

    public static void init(Context context) {
        SdkStrings.initFailed = context.getResources().getIdentifier("paysdk_init_failed", "string",
                context.getPackageName());
    }
}
