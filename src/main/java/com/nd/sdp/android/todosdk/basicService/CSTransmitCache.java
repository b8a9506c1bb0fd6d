/*
 * Eagerly created singleton holding an in-memory HashMap from dentry IDs to task IDs, which
 * getTaskID answers lookups from.
 */
package com.nd.sdp.android.todosdk.basicService;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class CSTransmitCache {

    private static CSTransmitCache ourInstance = new CSTransmitCache();

    public static CSTransmitCache getInstance() {
        return ourInstance;
    }

    private Map<String, String> mTaskMap = new HashMap<>();

    private CSTransmitCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void put(String pDentryID, String pTaskID) {

    }

    /**
     * Returns null for a null or empty dentry ID and for any ID that is not a key in the map;
     * otherwise it returns the mapped task ID.
     */
    public String getTaskID(String pDentryID) {
        if (TextUtils.isEmpty(pDentryID) || !mTaskMap.containsKey(pDentryID)) {
            return null;
        }
        return mTaskMap.get(pDentryID);
    }

}
