/*
 * Reads and writes a user's privacy settings (the self-only and idol-only flags) through the
 * reminder forbid service and keeps a copy in shared preferences named by the user id. Each save
 * stores both flags plus a timestamp, and a read goes to the server only when that timestamp is at
 * least one day old; otherwise the cached flags are returned. Both asynchronous entry points do
 * the service work on the io scheduler, report to the view on the Android main thread, and
 * register their subscription in the inherited subscriptions collection. Any successful fetch or
 * update restarts the one-day window, because saving always rewrites the timestamp.
 */
package com.nd.android.reminderui.activity.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.reminder.bean.user.UserConfig;
import com.nd.android.reminder.service.ReminderServiceFactory;
import com.nd.android.reminderui.activity.base.BasePresenter;
import com.nd.android.reminderui.activity.viewInterface.IDynamicPrivacySetting;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReminderPrivacySettingPresenter extends BasePresenter<IDynamicPrivacySetting> {
    private static final String UPDATE_TIME = "privacy_setting_key_item_type_updatetime";
    /**
     * Cache lifetime in milliseconds: 24*60*60*1000 = 86,400,000, one day, which fits in an int.
     */
    private static final int UPDATE_FROM_SERVER_INTERVAL = 24*60*60*1000;
    private static final String SP_KEY_PREFIX = "privacy_setting_";

    public ReminderPrivacySettingPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Pushes the given config to the service and caches what the service returns. A DaoException
     * is reported to the view's onError and nothing is cached.
     */
    public void setUserConfig(final Context context, final UserConfig userConfig, final long uid){
        Observable<UserConfig> observable = Observable.create(new Observable.OnSubscribe<UserConfig>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super UserConfig> subscriber) {

                UserConfig result = null;
                try {
                    result = ReminderServiceFactory.INSTANCE.getReminderUserForbidService().setUserConfig(userConfig);

                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }

                // The service's result is saved, not the userConfig argument, so the cache mirrors
                // the server's answer.
                saveUserConfig(context, result, String.valueOf(uid));
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });

        Subscription sub = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserConfig>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (null != getView()) {
                            getView().onError(e);
                        }
                    }

                    @Override
                    public void onNext(UserConfig userConfig) {
                        if (null != getView()) {
                            getView().setUserConfigResult(userConfig);
                        }
                    }
                });
        subscriptions.add(sub);
    }

    public void getUserConfig(final Context context, final long uid){


        Observable<UserConfig> observable = Observable.create(new Observable.OnSubscribe<UserConfig>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super UserConfig> subscriber) {

                UserConfig result = null;

                // A user who has never been saved reads lastTime 0, so curTime - 0 is far past the
                // interval and the server is asked.
                if (isGetDataByServer(context, String.valueOf(uid))) {
                    try{
                        result = ReminderServiceFactory.INSTANCE.getReminderUserForbidService().getUserConfig();
                        // Caching right after a fetch resets the timestamp, so the next day of
                        // reads is served from preferences.
                        saveUserConfig(context, result, String.valueOf(uid));
                    }catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        return;
                    }
                } else {
                    // Within the one-day window no network call is made. When context is null or
                    // uid is empty, this returns null and the view receives null.
                    result = getUserConfigBySp(context, String.valueOf(uid));
                }

                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });

        Subscription sub = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserConfig>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (null != getView()) {
                            getView().onError(e);
                        }
                    }

                    @Override
                    public void onNext(UserConfig userConfig) {
                        if(null != getView()){
                            getView().getUserConfigResult(userConfig);
                        }
                    }
                });
        subscriptions.add(sub);
    }

    /**
     * Does nothing when context is null or uid is empty. A null config is replaced by a new
     * UserConfig, so its default flag values are written.
     */
    public void saveUserConfig(final Context context, UserConfig userConfig, String uid){
        if (context != null && !TextUtils.isEmpty(uid)) {
            if(null == userConfig){
                userConfig = new UserConfig();
            }
            SharedPreferencesUtil sp = new SharedPreferencesUtil(context, uid);
            sp.putInt(SP_KEY_PREFIX + "self_only", userConfig.getSelfOnly());
            sp.putInt(SP_KEY_PREFIX + "idol_only", userConfig.getIdolOnly());
            // The timestamp is written on every save. isGetDataByServer measures freshness from
            // this value.
            sp.putLong(UPDATE_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Returns null when context is null or uid is empty. Flags never saved read as 0.
     */
    public UserConfig getUserConfigBySp(Context context, String uid){
        UserConfig userConfig = null;
        if (context != null && !TextUtils.isEmpty(uid)) {
            SharedPreferencesUtil sp = new SharedPreferencesUtil(context, uid);
            userConfig = new UserConfig();
            userConfig.setSelfOnly(sp.getInt(SP_KEY_PREFIX + "self_only", 0));
            userConfig.setIdolOnly(sp.getInt(SP_KEY_PREFIX + "idol_only", 0));
        }
        return userConfig;
    }

    /**
     * Returns false when context is null or uid is empty. Example: saved at time t, checked at
     * t+86,399,999 gives a difference below the interval, so false; at t+86,400,000 it gives true.
     * If the clock has moved backwards the difference is negative, which also gives false.
     */
    public boolean isGetDataByServer(Context context, String uid) {
        boolean isNeedGetByServer = false;
        if (context != null && !TextUtils.isEmpty(uid)) {
            SharedPreferencesUtil sp = new SharedPreferencesUtil(context, uid);
            long lastTime = sp.getLong(UPDATE_TIME, 0);
            long curTime = System.currentTimeMillis();
            if (curTime - lastTime >= UPDATE_FROM_SERVER_INTERVAL) {
                isNeedGetByServer = true;
            }
        }
        return isNeedGetByServer;
    }
}
