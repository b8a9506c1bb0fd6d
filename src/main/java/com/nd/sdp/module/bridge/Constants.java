package com.nd.sdp.module.bridge;

/**
 * Constants of the module web bridge.
 */
public final class Constants {
    /** The log tag of the bridge's classes. */
    public static final String TAG = "ModuleBridge";

    /**
     * Holds constants only; not to be instantiated.
     */
    private Constants() {
    }
}
