package com.nd.module_emotionmall.util;

import java.util.UUID;

/**
 * Ids for new database rows.
 */
public final class UuidUtils {

    private UuidUtils() {
    }

    /** A random UUID without dashes, e.g. "3f2a...". */
    public static String generateUuid() {
        // 36 characters less 4 dashes leaves 32 lower-case hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
