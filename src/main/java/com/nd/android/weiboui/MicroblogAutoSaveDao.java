package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.MicroblogAutoSaveInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Draft storage by key,
 * kept in memory.
 */
public class MicroblogAutoSaveDao {

    private static final Map<String, MicroblogAutoSaveInfo> STORE = new HashMap<>();

    public boolean save(MicroblogAutoSaveInfo info) {
        if (info == null) {
            return false;
        }
        synchronized (STORE) {
            STORE.put(info.getId(), info);
        }
        return true;
    }

    public MicroblogAutoSaveInfo query(String key) {
        synchronized (STORE) {
            return STORE.get(key);
        }
    }

    public boolean delete(String key) {
        synchronized (STORE) {
            return STORE.remove(key) != null;
        }
    }
}
