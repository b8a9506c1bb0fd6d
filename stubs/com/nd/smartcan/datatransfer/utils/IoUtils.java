/* Stand-in for the data-transfer library's IoUtils (outside code): stream helpers. */
package com.nd.smartcan.datatransfer.utils;

import java.io.Closeable;

public final class IoUtils {
    private IoUtils() {
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing left to do
            }
        }
    }
}
