package com.nd.sdp.module.bridge.utils;

import com.google.gson.Gson;

/**
 * Turns the bridge's answers into the JSON text H5 gets (fields left null are left out).
 */
public final class IcrJsonUtils {

    /**
     * Gson is thread-safe, so one shared instance serves all calls.
     */
    private static final Gson GSON = new Gson();

    private IcrJsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
