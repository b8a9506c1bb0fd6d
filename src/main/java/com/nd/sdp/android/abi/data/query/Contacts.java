package com.nd.sdp.android.abi.data.query;

import android.content.Context;

/**
 * Helper class to access the Contacts Database
 */
@SuppressWarnings("JavadocReference")
public final class Contacts {

    private static Context context;

    private Contacts() {
    }

    /**
     * Initialize the library.
     *
     * @param context   The parent application context.
     */
    public static void initialize(Context context) {
        // Only the application context is kept, so a static field never holds an Activity alive; a
        // later call replaces the earlier context.
        Contacts.context = context.getApplicationContext();
    }

    /**
     * Get a new {@code Query} instance.
     *
     * @return A new {@code Query} instance.
     */
    public static Query getQuery() {
        // Calling this before initialize throws instead of handing back a Query with no context.
        if (context != null) {
            return new Query(context);
        } else {
            throw new IllegalStateException("Contacts library not initialized");
        }
    }

}
