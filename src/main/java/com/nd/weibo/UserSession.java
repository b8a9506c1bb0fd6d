package com.nd.weibo;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;

/**
 * The signed-in user as the weibo part sees it: uid, org and display name come from UCManager.
 */
public final class UserSession {

    /** Application context, used to send badge events. */
    public static Context appContext;
    /** The current user's microblog profile once loaded; cleared on logout. */
    public static MicroblogUser sCachedUser;

    private UserSession() {
    }

    /**
     * On first use it falls back to AppFactory's application context and keeps it. The result may
     * still be null.
     */
    private static Context ctx() {
        if (appContext == null) {
            appContext = AppFactory.instance().getApplicationContext();
        }
        return appContext;
    }

    public static long getCurrentUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public static boolean isGuest() {
        // A non-positive uid counts as a guest even when UCManager says otherwise.
        return UCManager.getInstance().isGuest() || getCurrentUid() <= 0;
    }

    public static long getOrgId() {
        // Read from a system property. Long.getLong gives 0 when it is unset or not a number, and
        // isOrgScope treats 0 as no org.
        return Long.getLong("com.nd.social.weibo.org_id", 0L);
    }

    public static long getVirtualOrgId() {
        return Long.getLong("com.nd.social.weibo.vorg_id", 0L);
    }

    public static boolean isOrgScope() {
        return getOrgId() > 0;
    }

    public static String getScopeCode() {
        // E.g. org 12 with no virtual org gives "12_0".
        return getOrgId() + "_" + getVirtualOrgId();
    }

    public static String getDisplayName() {
        CurrentUser u = UCManager.getInstance().getCurrentUser();
        if (u != null && u.getUser() != null && u.getUser().getNickName() != null) {
            return u.getUser().getNickName();
        }
        // With no user or no nickname, the uid is shown as text.
        return String.valueOf(getCurrentUid());
    }

    /** Restricted users may not open other users' pages. */
    public static boolean isRestricted() {
        return isGuest();
    }

    public static boolean isPrivilegeDisabled() {
        return isGuest();
    }

    public static File getCacheDir() {
        Context c = ctx();
        // Without a context the folder goes under java.io.tmpdir. The mkdirs result is not
        // checked, so the folder may not exist.
        File dir = c == null ? new File(System.getProperty("java.io.tmpdir"), "weibo")
                : new File(c.getCacheDir(), "weibo");
        dir.mkdirs();
        return dir;
    }
}
