/*
 * Resolves IM user identity: the current user's id and a display name for a given uid.
 * getUserNameObservable looks the user up through UCManager on the IO scheduler, picks a name with
 * getDisplayName, and delivers it on the main thread. Where the name comes from depends on the
 * "sdp-migrated" environment flag that isSdpMigrated reads.
 */
package com.nd.module_groupad.ui.util;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * IM 用户
 *
 */

public final class ImUserUtils {

    /**
     * 获取用户名
     */
    public static Observable<String> getUserNameObservable(final String uid) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // An empty uid is reported as an error without calling UCManager. A uid that is
                // not a number makes findUserById return null, which reaches the subscriber as
                // "User not found".
                if (TextUtils.isEmpty(uid)) {
                    subscriber.onError(new Exception("Empty uid"));
                    subscriber.onCompleted();
                } else {
                    final User user = findUserById(uid);
                    if (user != null) {
                        subscriber.onNext(getDisplayName(user));
                    } else {
                        subscriber.onError(new Exception("User not found"));
                    }
                    subscriber.onCompleted();
                }
            }
        }).compose(RxSchedulerUtils.<String>ioToMainTransformer());
    }

    public static final boolean isSdpMigrated() {
        // The flag is false when it is unset or holds any value other than "true", compared
        // without regard to case.
        String isSdpMigratedStr = AppFactory.instance().getEnvironment("sdp-migrated", "false");
        boolean isSdp = Boolean.parseBoolean(isSdpMigratedStr);
        return isSdp;
    }

    public static String getCurrentUid() {
        String currentUidStr = "";
        // Failures are logged and swallowed, so callers get "" instead of an exception when there
        // is no current user or the lookup fails.
        try {
            CurrentUser currentUser = getCurrentUser3();
            if (currentUser != null && currentUser.getUser() != null) {
                currentUidStr = String.valueOf(currentUser.getUser().getUid());
            }
        } catch (Exception e) {
            Log.e("ImUtil", e.toString());
        }

        return currentUidStr;
    }

    private static String getDisplayName(User user) {
        if (null == user) {
            return null;
        }
        String name = "";
        // Migrated apps take the nickname from the org service, then the real name. Other apps
        // take the account nickname, then a real name from the org extra info that depends on the
        // language. An empty result from either path, including one left by an exception, falls
        // back to the uid, so a non-null user always gets a non-empty name.
        if (isSdpMigrated()) {
            try {
                UserInfo userInfo = Org.getIOrgManager().getUserInfo(user.getUid());
                if (userInfo != null) {
                    name = userInfo.getNickName();
                    if (TextUtils.isEmpty(name)) {
                        name = userInfo.getRealName();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            name = user.getNickName();
            if (TextUtils.isEmpty(name)) {
                Map<String, Object> person = user.getOrgExInfo();
                if (person != null) {
                    String lang = GroupAdImageUtils.getLanguageCode();
                    // Language codes that start with "zh" read "real_name"; all other languages
                    // read "real_name_full".
                    if (lang.startsWith("zh")) {
                        if (person.containsKey("real_name")) {
                            name = String.valueOf(person.get("real_name"));
                        }
                    } else {
                        if (person.containsKey("real_name_full")) {
                            name = String.valueOf(person.get("real_name_full"));
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(user.getUid());
        }
        return name;
    }

    private static final CurrentUser getCurrentUser3() {
        try {
            return UCManager.getInstance().getCurrentUser();
        } catch (Exception e) {
            Log.e("ImUtil", "getCurrentUser Exception", e);
        }

        return null;
    }

    private static User findUserById(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            try {
                // Parsing can throw NumberFormatException, for example on "abc"; that error and
                // DAO errors are logged and turned into a null result.
                return UCManager.getInstance().getUserById(Long.parseLong(uid), null);
            } catch (DaoException | NumberFormatException e) {
                Log.w("ImUtil", "getUserById Exception", e);
            }
        }

        return null;
    }

}
