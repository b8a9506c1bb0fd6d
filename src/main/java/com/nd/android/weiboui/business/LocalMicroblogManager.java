package com.nd.android.weiboui.business;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

import java.util.ArrayList;
import java.util.List;

/** Microblogs posted locally and not yet confirmed by the server. */
public final class LocalMicroblogManager {

    private static final List<MicroblogInfoExt> LOCAL = new ArrayList<>();

    private LocalMicroblogManager() {
    }

    public static synchronized void add(MicroblogInfoExt info) {
        // Inserted at index 0, so the newest local post comes first.
        LOCAL.add(0, info);
    }

    public static synchronized void clear() {
        LOCAL.clear();
    }
}
