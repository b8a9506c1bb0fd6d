package com.nd.android.backpacksystem.sdk.contants;

/**
 * Stand-in for the backpack SDK's BackpackSdkConfig, which is outside code: where the SDK finds the
 * backpack server. The stand-in's backpack is in memory (BackpackManager), so the address the
 * component's "backpack_url" setting gives is not used.
 */
public final class BackpackSdkConfig {

    private BackpackSdkConfig() {
    }

    public static void setEnvironment(String serverUrl) {
        // no server behind the in-memory backpack
    }
}
