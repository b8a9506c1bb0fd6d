package com.nd.android.weiboui.fragment.microblogList;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.weibo.UserSession;

import java.util.List;
import java.util.Map;

/**
 * Scopes microblogs are posted to / listed from: type "0" personal (id = uid), "1" org
 * (id = org id), others as given.
 */
public final class ScopeHelper {

    public static final String TYPE_PERSONAL = "0";
    public static final String TYPE_ORG = "1";

    private static MicroblogScope sSquareCache;

    private ScopeHelper() {
    }

    /** The first square menu scope, or null when there is none. */
    public static MicroblogScope getDefaultScope(List<MicroblogScope> squareItems) {
        if (squareItems == null || squareItems.isEmpty()) {
            return null;
        }
        // The first item is remembered until clearSquareCache.
        sSquareCache = squareItems.get(0);
        return sSquareCache;
    }

    public static void clearSquareCache() {
        sSquareCache = null;
    }

    public static MicroblogScope getPersonalScope() {
        MicroblogScope s = new MicroblogScope();
        s.scopeType = TYPE_PERSONAL;
        // The id is the current uid in decimal, for example 42 gives "42".
        s.scopeId = String.valueOf(UserSession.getCurrentUid());
        return s;
    }

    public static String getPersonalScopeName(Context context) {
        return UserSession.getDisplayName();
    }

    public static MicroblogScope getOrgScope(Context context) {
        MicroblogScope s = new MicroblogScope();
        s.scopeType = TYPE_ORG;
        s.scopeId = String.valueOf(UserSession.getOrgId());
        return s;
    }

    public static MicroblogScope createScope(Context context, String scopeId, String scopeType, String scopeName) {
        MicroblogScope s = new MicroblogScope();
        s.scopeId = scopeId;
        s.scopeType = scopeType;
        s.scopeName = scopeName;
        return s;
    }

    /** A scope from page params scope_type/scope_id/scope_name; personal when no type is given and allowed. */
    public static MicroblogScope buildScope(Context context, Map<String, String> params, boolean personalIfMissing) {
        String type = params == null ? null : params.get("scope_type");
        // A missing or empty scope_type gives the personal scope or null. scope_extend is set only
        // when a type is given.
        if (TextUtils.isEmpty(type)) {
            return personalIfMissing ? getPersonalScope() : null;
        }
        MicroblogScope s = createScope(context, params.get("scope_id"), type, params.get("scope_name"));
        s.scopeExtend = params.get("scope_extend");
        return s;
    }
}
