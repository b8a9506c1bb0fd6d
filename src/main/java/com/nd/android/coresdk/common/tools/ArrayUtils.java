package com.nd.android.coresdk.common.tools;

import java.util.Collection;

/** Collection helpers of the IM core. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }
}
