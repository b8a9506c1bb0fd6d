package com.nd.ent;

/** String checks used by the ent parts. */
public final class EntStringUtil {
    private EntStringUtil() {
    }

    public static boolean isEmpty(CharSequence str) {
        // Null counts as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }
}
