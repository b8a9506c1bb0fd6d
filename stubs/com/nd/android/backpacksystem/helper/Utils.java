package com.nd.android.backpacksystem.helper;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;

/** Stand-in for the backpack UI library's Utils, which is outside code: drops the cached item types. */
public final class Utils {

    private Utils() {
    }

    public static void clearGiftItemTypeCache(Context context) {
        BackpackSystemData.INSTANCE.clear();
    }
}
