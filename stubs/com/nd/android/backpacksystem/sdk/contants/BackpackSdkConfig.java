package com.nd.android.backpacksystem.sdk.contants;

/**
 * Stand-in for the backpack SDK's BackpackSdkConfig, which is outside code: the backpack server's
 * address, as the component's "backpack_url" setting gives it (null when unset).
 */
public final class BackpackSdkConfig {
    private static volatile String sEnvironment;

    private BackpackSdkConfig() {
    }

    public static void setEnvironment(String serverUrl) {
        sEnvironment = serverUrl;
    }

    public static String getEnvironment() {
        return sEnvironment;
    }
}
