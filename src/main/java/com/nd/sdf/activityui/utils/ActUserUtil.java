package com.nd.sdf.activityui.utils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

/** The signed-in user and user look-ups for the activity screens. */
public class ActUserUtil {
    private static final String TAG = "ActUserUtil";

    public static long getUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public static boolean isLogin() {
        // A positive uid alone is not enough; a guest session counts as not logged in.
        return getUid() > 0 && !UCManager.getInstance().isGuest();
    }

    public static String getUserOrgName() {
        return UCManager.getInstance().getOrgName();
    }

    /** The user with this id, or null when the id isn't a number or the look-up fails. */
    public static User getUserById(String uid) {
        // A null or non-numeric uid makes parseLong throw; that and any look-up failure give null.
        try {
            return UCManager.getInstance().getUserById(Long.parseLong(uid), null);
        } catch (Exception e) {
            Log.w(TAG, "getUserById " + uid, e);
            return null;
        }
    }

    /** Shows the user's nick name, or the uid when there is none. */
    public static void updateUser(TextView view, User user, long uid) {
        if (view == null) {
            return;
        }
        String name = user == null ? null : user.getNickName();
        // Falls back to the uid when the user is null or the nick name is null or empty.
        view.setText(TextUtils.isEmpty(name) ? String.valueOf(uid) : name);
    }

    /** Redraws the adapter's rows once cached users are known. */
    public static void setUserFromCache(BaseAdapter adapter) {
        // A null adapter is ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static CurrentUser getCurrentUser() {
        return UCManager.getInstance().getCurrentUser();
    }
}
