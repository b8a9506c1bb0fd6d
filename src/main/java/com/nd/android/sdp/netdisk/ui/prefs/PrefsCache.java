/*
 * Static per-user cache for integer settings: writes go to a SharedPreferences file named after
 * the current user id and into an in-memory map, and reads are served from the map once a key has
 * been loaded. The user id is looked up lazily and cached until clear(), so clear() must run when
 * the user changes or later calls keep using the old user's file and cached values.
 */
package com.nd.android.sdp.netdisk.ui.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.util.ImUserUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;

public class PrefsCache {

    public static String userId;

    public static String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = ImUserUtil.getCurrentUserId();
        }
        return userId;
    }

    public static HashMap<String, Object> memoryCache  = new HashMap<>();

    /**
     * commit() writes synchronously on the calling thread before the memory copy is updated.
     */
    public static void putInt2(String key, int value) {
        getPrefs().edit().putInt(key, value).commit();
        memoryCache.put(key, value);
    }

    /**
     * A value read from preferences, including the default when the key is absent, is cached, so
     * later reads skip the file. If the cached object can't be cast to int, the exception is
     * swallowed and defaultValue is returned.
     */
    public static int getInt2(String key, int defaultValue) {
        int result = defaultValue;
        if (memoryCache.containsKey(key)) {
            try {
                result = (int) memoryCache.get(key);
            } catch (Exception e) {
            }
        } else {
            result = getPrefs().getInt(key, defaultValue);
            memoryCache.put(key, result);
        }
        return result;
    }

    public static void clear() {
        memoryCache.clear();
        userId = null;
    }

    private static SharedPreferences getPrefs() {
        // The file name takes the user id through getUserId(), so each user reads and writes a
        // separate preferences file.
        SharedPreferences prefs = AppContextUtils.getContext().getSharedPreferences(
                "netdisk_prefs_" + getUserId(),
                Context.MODE_PRIVATE
        );
        return prefs;
    }

}
