// Stand-in for the SmartCan commons' JsTempFileManager (outside code): hands page scripts a uuid
// for a local file in place of its path; the same path keeps its uuid.
package com.nd.smartcan.commons.util.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class JsTempFileManager {

    private static final JsTempFileManager INSTANCE = new JsTempFileManager();

    private final Map<String, String> mUuids = new HashMap<>();

    private JsTempFileManager() {
    }

    public static JsTempFileManager instance() {
        return INSTANCE;
    }

    public synchronized String getUUid(String path) {
        String uuid = mUuids.get(path);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            mUuids.put(path, uuid);
        }
        return uuid;
    }
}
