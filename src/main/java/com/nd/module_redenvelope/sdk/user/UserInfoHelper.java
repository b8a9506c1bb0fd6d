/*
 * Looks up account users and turns them into display names for the red envelope screens. The
 * current user comes from UCManager, with failures turned into an empty uid, and other users are
 * fetched by numeric uid through findUser. fetchUser, fetchDisplayName and bindNameToView wrap
 * these blocking lookups in observables that run on a new thread and deliver on the main thread.
 * Names come from resolveDisplayName, whose source depends on the sdp-migrated environment flag.
 * bindNameToView tags its TextView with the uid so that only the latest request for that view
 * writes text.
 */
package com.nd.module_redenvelope.sdk.user;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.nd.app.factory.host.R;
import com.nd.module_redenvelope.ui.common.LocaleEmotionUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * UserInfo helper
 */
public final class UserInfoHelper {

    /**
     * 是否SDP化
     */
    public static final boolean isSdpMigrated() {
        // Read on every call, so a change in the environment value takes effect on the next name
        // lookup.
        String key = "sdp-migrated";
        String defaultVal = "false";

        String valString = AppFactory.instance().getEnvironment(key, defaultVal);
        // parseBoolean makes any value other than "true", in any case, count as false.
        return Boolean.parseBoolean(valString);
    }

    /**
     * 是否当前用户
     *
     * @param uid uid
     * @return boolean
     */
    public static boolean isCurrentUser(String uid) {
        // An empty or null uid is never the current user; the comparison ignores case and is made
        // against currentUid, which is "" when there is no signed-in user.
        return !TextUtils.isEmpty(uid) && uid.equalsIgnoreCase(UserInfoHelper.currentUid());
    }

    /**
     * 当前用户
     *
     * @return String
     */
    public static String currentUid() {
        // Starts empty so that a missing user or a failed lookup yields "" rather than null.
        String result = "";

        try {
            final CurrentUser currentUser = fetchCurrentUser();

            if (null != currentUser && null != currentUser.getUser()) {
                // The numeric uid is turned into text so it can be compared with string uids.
                result = String.valueOf(currentUser.getUser().getUid());
            }
        } catch (Exception e) {
            Log.w("ImUtil", e.toString());
        }

        return result;
    }

    /**
     * fetchUser
     *
     * @param uid uid
     * @return Observable
     */
    public static Observable<User> fetchUser(final String uid) {
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                // An empty uid fails fast, before any lookup is attempted.
                if (TextUtils.isEmpty(uid)) {
                    subscriber.onError(new IllegalArgumentException("Uid is empty !!"));
                    subscriber.onCompleted();
                    return;
                }

                try {
                    // This is a blocking lookup; it runs on the new thread chosen by the
                    // transformer below.
                    User user = UCManager.getInstance().getUserById(Long.parseLong(uid), null);
                    subscriber.onNext(user);
                } catch (DaoException e) {
                    subscriber.onError(e);
                } finally {
                    // Completion is signalled in the finally block after both the onNext and the
                    // onError paths.
                    subscriber.onCompleted();
                }
            }
        }).compose(SchedulerTransformer.<User>ioMainTransformer());
    }

    /**
     * 获取当前用户
     * @return CurrentUser
     */
    private static final CurrentUser fetchCurrentUser() {
        CurrentUser current;

        // 获取真实的current用户, 如果发生异常的情况返回null
        try {
            // Any exception from the account manager becomes null, so callers only have to check
            // for null.
            current = UCManager.getInstance().getCurrentUser();
        } catch (Exception e) {
            current = null;
            Log.w("ImUtil", "getCurrentUser Exception", e);
        }

        return current;
    }

    /**
     * displayName
     *
     * @param uid uid
     * @return Observable
     */
    public static Observable<String> fetchDisplayName(final String uid) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                if (TextUtils.isEmpty(uid)) {
                    subscriber.onError(new Exception("Empty uid"));
                    subscriber.onCompleted();
                    return;
                }

                // findUser swallows lookup failures and returns null, which is reported here as
                // "User not found".
                User user = findUser(uid);

                if (null != user) {
                    subscriber.onNext(resolveDisplayName(user));
                } else {
                    subscriber.onError(new Exception("User not found"));
                }
                subscriber.onCompleted();
            }
        }).compose(SchedulerTransformer.<String>ioMainTransformer());
    }

    /**
     * Chooses a display name in a fixed order of sources. With SDP migration it uses the org
     * nickname, then the org real name. Otherwise it uses the account nickname, then real_name
     * from orgExInfo for locales starting with "zh", or real_name_full for other locales. Any
     * empty outcome falls back to the uid: for example, an English locale with an empty nickname
     * and no real_name_full key yields "12345" for uid 12345.
     */
    private static String resolveDisplayName(User user) {
        if (null == user) {
            return null;
        }

        String result = "";
        // sdp化的后取sdp的nick_name
        if (isSdpMigrated()) {
            try {
                com.nd.social3.org.UserInfo userInfo = com.nd.social3.org.Org.getIOrgManager().getUserInfo(user.getUid());
                if (null != userInfo) {
                    result = userInfo.getNickName();
                    if(TextUtils.isEmpty(result)) {
                        result = userInfo.getRealName();
                    }
                }
            } catch (Exception e) {
                // A failed org lookup leaves the result empty, so the uid fallback below applies.
                e.printStackTrace();
            }
        } else {
            result = user.getNickName(); // nickname

            if (TextUtils.isEmpty(result)) {
                Map<String, Object> orgExInfo = user.getOrgExInfo();
                if (null != orgExInfo) {
                    final String locale = LocaleEmotionUtils.getLanguageCode();

                    // real name
                    if (locale.startsWith("zh")) {
                        if (orgExInfo.containsKey("real_name")) {
                            result = String.valueOf(orgExInfo.get("real_name"));
                        }
                    } else {
                        if (orgExInfo.containsKey("real_name_full")) {
                            result = String.valueOf(orgExInfo.get("real_name_full"));
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = String.valueOf(user.getUid());
        }

        return result;
    }

    /**
     * Returns null for an empty uid, a non-numeric uid or a DAO failure, and logs the last two.
     */
    private static User findUser(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            try {
                return UCManager.getInstance().getUserById(Long.parseLong(uid), null);
            } catch (DaoException | NumberFormatException e) {
                Log.w("ImUtil", "getUserById Exception", e);
            }
        }

        return null;
    }

    /**
     * Bind name
     * @param uid uid
     * @param view view
     * @return subscription
     */
    public static Subscription bindNameToView(final String uid, final TextView view) {
        // Returns null without subscribing when the uid is empty or the view is null; otherwise
        // the caller gets the subscription and can unsubscribe when the view goes away.
        if (!TextUtils.isEmpty(uid) && null != view) {
            // Tagging before the lookup lets a later bind of the same view to another uid
            // overwrite the tag, so this request's late result is dropped.
            view.setTag(R.id.redenvelope_view_tag_key_uid, uid);

            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    User user = findUser(uid);
                    if (null == user) {
                        subscriber.onError(new Exception("User not found"));
                        subscriber.onCompleted();
                        return;
                    }

                    subscriber.onNext(resolveDisplayName(user));
                    subscriber.onCompleted();
                }
            }).compose(SchedulerTransformer.<String>ioMainTransformer()).subscribe(new Subscriber<String>() {

                // Writes the name only if the view's tag still equals this uid.
                public void showName(String name) {
                    // 检测view tag是否仍对应该uid
                    if (null != view
                            && view.getTag(R.id.redenvelope_view_tag_key_uid) instanceof String
                            && !TextUtils.isEmpty((String)view.getTag(R.id.redenvelope_view_tag_key_uid))
                            && uid.equals(view.getTag(R.id.redenvelope_view_tag_key_uid))) {
                        view.setText(name);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();

                    if (null != view
                            && view.getTag(R.id.redenvelope_view_tag_key_uid) instanceof String
                            && !TextUtils.isEmpty((String)view.getTag(R.id.redenvelope_view_tag_key_uid))
                            && uid.equals(view.getTag(R.id.redenvelope_view_tag_key_uid))) {
                        // On a lookup failure the raw uid is shown, under the same tag check.
                        view.setText(uid);
                    }
                }

                @Override
                public void onNext(String s) {
                    showName(s);
                }
            });
        }

        return null;
    }
}
