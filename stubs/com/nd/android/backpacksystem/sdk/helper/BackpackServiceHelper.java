package com.nd.android.backpacksystem.sdk.helper;

import android.content.Context;

/**
 * Stand-in for the backpack SDK's BackpackServiceHelper, which is outside code: loads item type
 * data into BackpackSystemData. The stand-in has no server, so the cache keeps what was put in it.
 */
public final class BackpackServiceHelper {
    private BackpackServiceHelper() {
    }

    public static void prepareItemTypeData(Context context, Object callback) {
        // Nothing to fetch: item types are whatever BackpackSystemData already holds.
    }
}
