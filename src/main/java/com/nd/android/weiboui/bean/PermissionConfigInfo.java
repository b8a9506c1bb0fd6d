package com.nd.android.weiboui.bean;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/** The user's saved weibo permissions (may post, may comment). */
public class PermissionConfigInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Allows posting and commenting until getFromSharedPreference replaces it.
     */
    private static PermissionConfigInfo sCurrent = new PermissionConfigInfo();

    public boolean canPost = true;
    public boolean canComment = true;

    public static PermissionConfigInfo getCurrent() {
        return sCurrent;
    }

    public static PermissionConfigInfo getFromSharedPreference(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weibo_permission_config", Context.MODE_PRIVATE);
        PermissionConfigInfo p = new PermissionConfigInfo();
        // Missing keys read as true, so a user with no saved config may post and comment.
        p.canPost = sp.getBoolean("can_post", true);
        p.canComment = sp.getBoolean("can_comment", true);
        // Holders of the previous instance keep its old values.
        sCurrent = p;
        return p;
    }
}
