/*
 * Static helpers for looking up users and showing their names. Blocking lookups go to the IGetUser
 * from GetUserFactory, and getUserObservable wraps one of them for Rx. Name and birthday checks go
 * to UserInfoUtil, and current-user queries go to UCManager. displayUser tags a TextView with the
 * requested id, then shows a memory-cached name at once or a default text. On a cache miss it
 * fetches on the io scheduler and writes the name on the main thread, but only if the view still
 * carries the same id.
 */
package com.nd.sdp.cq.commonres.user;

import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.widget.TextView;

import com.nd.android.im.userinfo_extend.UserInfoUtil;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.social3.org.UserInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户帮助器
 */
@Keep
public class UserAdapterHelper {
    /**
     * View tag key holding the user id last requested by displayUser. The async callback compares
     * it against the fetched uid.
     */
    private static final int TAGID = R.id.org_server_adapter_tagid;

    /**
     * 获取用户(阻塞调用，需在工作线程执行)
     */
    @Nullable
    @WorkerThread
    public static UserInfo getUser(long userId) {
        return GetUserFactory.getIGetUser().getUser(userId);
    }

    /**
     * Lazy source: getUser runs on each subscription, on the subscribeOn scheduler. A null user is
     * emitted through onNext(null) rather than as an error. Exceptions from getUser go to onError.
     */
    public static Observable<UserInfo> getUserObservable(final long userId) {
        return Observable.create(new Observable.OnSubscribe<UserInfo>() {
            @Override
            public void call(Subscriber<? super UserInfo> subscriber) {
                try {
                    subscriber.onNext(getUser(userId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 获取用户列表(阻塞调用，需在工作线程执行)
     */
    @Nullable
    @WorkerThread
    public static List<UserInfo> getUsers(List<Long> userIds) {
        return GetUserFactory.getIGetUser().getUsers(userIds);
    }

    /**
     * 获取用户的显示名字
     */
    @MainThread
    public static String getDisplayName(UserInfo userInfo) {
        return UserInfoUtil.getDisplayName(userInfo);
    }

    @MainThread
    public static boolean isBirthdayToday(UserInfo userInfo) {
        return UserInfoUtil.isBirthdayToday(userInfo);
    }

    @MainThread
    public static boolean isBirthdayToday(String birthDate, boolean isLunarCalendar) {
        return UserInfoUtil.isBirthdayToday(birthDate, isLunarCalendar);
    }

    @MainThread
    public static long getCurrentUserUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    @MainThread
    public static boolean isGuestMode() {
        return UCManager.getInstance().isGuest();
    }

    /**
     * 显示用户的名字（优先取内存缓存，否则先显示默认值再异步获取后显示）
     */
    @MainThread
    public static void displayUser(long userId, TextView tv) {
        // The default text is the id itself, so user 12345 shows "12345" until the name arrives.
        displayUser(userId, tv, Long.toString(userId), null);
    }

    /**
     * 显示用户的名字（优先取内存缓存，否则先显示默认值再异步获取后显示）
     */
    @MainThread
    public static void displayUser(long userId, TextView tv, String defaultDisplay) {
        displayUser(userId, tv, defaultDisplay, null);
    }
    @MainThread
    public static void displayUser(long userId, TextView tv, DisplayNameListener displayNameListener) {
        displayUser(userId, tv, Long.toString(userId), displayNameListener);
    }
    /**
     * 显示用户的名字（优先取内存缓存，否则先显示默认值再异步获取后显示）
     */
    @MainThread
    public static void displayUser(long userId, TextView tv, String defaultDisplay, final DisplayNameListener displayNameListener) {
        // The tag is written first so that a later call on the same view replaces it. Any earlier
        // fetch still pending then fails the check in onNext.
        tv.setTag(TAGID, userId);
        UserInfo userInfo = GetUserFactory.getIGetUser().getUserFromMemory(userId);
        if (userInfo != null) {
            if (displayNameListener != null) {
                tv.setText(displayNameListener.filter(getDisplayName(userInfo), userInfo));
            } else {
                tv.setText(getDisplayName(userInfo));
            }
        } else {
            if (displayNameListener != null) {
                // On a cache miss, filter gets the default text and a null UserInfo, so listeners
                // must accept null.
                tv.setText(displayNameListener.filter(defaultDisplay, userInfo));
            } else {
                tv.setText(defaultDisplay);
            }
            // A weak reference lets the view be collected while the fetch is pending. onNext then
            // finds null and does nothing.
            final WeakReference<TextView> wrTextView = new WeakReference<>(tv);
            getUserObservable(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserInfo>() {
                @Override
                public void onCompleted() {

                }

                // Failures are ignored, and the view keeps the default text.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(UserInfo userInfo) {
                    TextView tvInWr = wrTextView.get();
                    // Example: a view is bound to user 1, then rebound to user 2. When user 1's
                    // reply arrives, the tag is 2 and the uid is 1, so the text is left alone. The
                    // cast unboxes the Long stored by setTag.
                    if (tvInWr != null && userInfo != null && userInfo.getUid() == (long)tvInWr.getTag(TAGID)) {
                        if (displayNameListener!= null) {
                            tvInWr.setText(displayNameListener.filter(getDisplayName(userInfo), userInfo));
                        } else {
                            tvInWr.setText(getDisplayName(userInfo));
                        }
                    }
                }
            });
        }
    }
    /**
     * Memory lookup only. It returns null on a miss and starts no fetch.
     */
    public static UserInfo getUserInfoFromCache(long userId) {
        UserInfo userInfo = GetUserFactory.getIGetUser().getUserFromMemory(userId);
        return userInfo;
    }

    /**
     * Lets callers rewrite the shown name. Its result becomes the view text on the cached, default
     * and async paths alike.
     */
    public interface DisplayNameListener{
        CharSequence filter(String name, UserInfo userInfo);
    }
}
