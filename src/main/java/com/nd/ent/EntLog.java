package com.nd.ent;

/** Log helpers of the ent libraries. */
public final class EntLog {
    private EntLog() {
    }

    /** The throwable's message, or its class name when it has none. */
    public static String getMessage(Throwable e) {
        // Some throwables have no message. The fully qualified class name keeps the log text
        // non-null.
        return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
    }
}
