package com.nd.android.weiboui.business;

import java.util.ArrayList;
import java.util.List;

/** The current user's privacy member lists (who may / may not see the user's microblogs). */
public final class PrivacyManager {

    private static final List<Long> FORBID = new ArrayList<>();
    private static final List<Long> PERMIT = new ArrayList<>();

    private PrivacyManager() {
    }

    public static synchronized List<Long> getForbidUids() {
        return new ArrayList<>(FORBID);
    }

    public static synchronized List<Long> getPermitUids() {
        return new ArrayList<>(PERMIT);
    }

    public static synchronized void reset() {
        FORBID.clear();
        PERMIT.clear();
    }
}
