/*
 * Singleton giving the signed-in user's uid and filling a TextView with a user's display name.
 * Display first tries the in-memory user cache; on a miss it shows a name built from the uid
 * alone, fetches the user on an IO thread and sets the name on the main thread. An optional view
 * tag keeps a view that was reassigned meanwhile from being overwritten.
 */
package com.nd.bookreview.manager;

import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static UserManager ourInstance = new UserManager();

    public static UserManager getInstance() {
        return ourInstance;
    }

    private UserManager() {
    }

    public long getCurrentUserUid() {
        // Stays 0 when the account lookup throws AccountException, so callers get 0 when no user
        // can be resolved.
        long curUserId = 0;
        try {
            curUserId = UCManager.getInstance().getCurrentUser().getUserInfo().getUid();
        } catch (AccountException e) {
            e.printStackTrace();
        }
        return curUserId;
    }

    public void displayUserInfo(final TextView nameTv, final long uid, final String tag) {

        User cacheUser = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        if (cacheUser == null) {
            // Placeholder text shown at once, from a User carrying only the uid, until the fetched
            // data arrives.
            nameTv.setText(UserHelper.getUserDisplayName(new User(uid)));
            Observable.create(new Observable.OnSubscribe<User>() {
                @Override
                public void call(Subscriber<? super User> subscriber) {
                    try {
                        // Blocking lookup, run off the main thread because of subscribeOn below.
                        User user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
                        subscriber.onNext(user);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        // On DaoException neither onNext nor onCompleted runs, so the placeholder
                        // name stays.
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<User>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(User user) {
                    // With a null tag the name is always set; otherwise only when the view's tag
                    // still equals the one given at call time, so a list row re-tagged for another
                    // uid while loading keeps its newer text.
                    if (tag == null) {
                        nameTv.setText(UserHelper.getUserDisplayName(user));
                    } else {
                        if (nameTv.getTag() != null && nameTv.getTag().equals(tag)) {
                            nameTv.setText(UserHelper.getUserDisplayName(user));
                        }
                    }
                }
            });
        } else {
            nameTv.setText(UserHelper.getUserDisplayName(cacheUser));
        }
    }
}
