package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records reads, and keeps the latest local copy of microblogs the user changed and a count of
 * privilege refreshes (no page reads either back).
 */
public final class MicroblogReadReporter {

    /**
     * Guarded by its own lock. A later update for the same id replaces the earlier one, and a null
     * microblog is stored as well.
     */
    private static final Map<String, MicroblogInfoExt> UPDATED = new HashMap<>();
    /**
     * volatile makes each new value visible to other threads.
     */
    private static volatile long sPrivilegeStateVersion;

    private MicroblogReadReporter() {
    }

    /**
     * The context is not used. A null microblog is not logged.
     */
    public static void report(Context context, MicroblogInfoExt info) {
        if (info != null) {
            WeiboLog.d("MicroblogReadReporter", "read " + info.getId());
        }
    }

    /**
     * The scopes are not used; this logs the same as report.
     */
    public static void reportRead(Context context, MicroblogInfoExt info, List<MicroblogScope> scopes) {
        report(context, info);
    }

    public static void updateMicroblog(Context context, String id, MicroblogInfoExt info) {
        // A null id is ignored.
        if (id != null) {
            synchronized (UPDATED) {
                UPDATED.put(id, info);
            }
        }
    }

    public static void refreshPrivilegeState() {
        sPrivilegeStateVersion++;
    }
}
