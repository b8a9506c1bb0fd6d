package com.nd.paysdk.r;

/**
 * Stand-in for the pay SDK's SdkStrings, which is outside code: the ids of the SDK's strings in
 * the host app, filled in by SdkR.init.
 */
public final class SdkStrings {
    public static int initFailed;

    private SdkStrings() {
    }
}
