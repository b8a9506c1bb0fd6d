/*
 * Treats a null list and an empty list alike as empty.
 */
package com.nd.im.module_tm.sdk.factory;

import java.util.List;

public final class ListUtils {

    public static boolean isEmpty(List list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }
}
