/*
 * Per-user settings for the important-message plugin, kept as a shared singleton. The switch state
 * and the guide-dialog state live in a SharedPreferences file named by the current user id, with
 * in-memory copies that serve later reads without touching storage. Setters update the memory copy
 * and write storage inside an observable passed to RxJavaUtils.safeSubscribe, and switch changes
 * are also pushed through a subject so monitors see them. clear drops the cached file, values and
 * subject so the next access reloads for whoever is then signed in.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class ImportantMsgPluginConfig implements Clearable {
    private static final String SP_CONFIG = "SP_IMPORTANT_MSG_PLUGIN_CONFIG_";
    private static final String KEY_SWITCH_STATUS = "KEY_SWITCH_STATUS";
    private static final String KEY_GUIDE_DIALOG_STATUS = "KEY_GUIDE_DIALOG_STATUS";
    /**
     * Null means not yet loaded; the getters then read storage and fill the field.
     */
    private Boolean mSwitchStatus;
    private Boolean mGuideStatus;
    private PublishSubject<Boolean> mPublishSubject = PublishSubject.create();
    private SharedPreferences mSp;

    public static ImportantMsgPluginConfig getInstance() {
        return Instance.get(ImportantMsgPluginConfig.class);
    }

    /**
     * The file is opened once and cached. For user id 42 its name is
     * SP_IMPORTANT_MSG_PLUGIN_CONFIG_42, and it stays tied to that user until clear resets it.
     */
    private SharedPreferences getSp() {
        if (mSp == null) {
            Context context = AppFactory.instance().getApplicationContext();
            long uid = UCManager.getInstance().getCurrentUserId();
            mSp = context.getSharedPreferences(SP_CONFIG + uid, Context.MODE_PRIVATE);
        }

        return mSp;
    }

    public void setSwitchStatus(final boolean status) {
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mSwitchStatus = status;
                // Monitors receive the new value before it is written to storage.
                mPublishSubject.onNext(status);
                SharedPreferences.Editor editor = getSp().edit();
                editor.putBoolean(KEY_SWITCH_STATUS, status);
                editor.apply();
                subscriber.onCompleted();
            }
        }));
    }

    /**
     * 重要消息插件开关状态
     */
    public Observable<Boolean> getSwitchStatusObservable() {
        // The switch defaults to true when nothing is stored, and the value read is cached on the
        // first read.
        return mSwitchStatus != null ?
                Observable.just(mSwitchStatus) :
                getBooleanObservable(KEY_SWITCH_STATUS, true)
                        .map(new Func1<Boolean, Boolean>() {
                            @Override
                            public Boolean call(Boolean aBoolean) {
                                mSwitchStatus = aBoolean;
                                return aBoolean;
                            }
                        });
    }

    /**
     * 持续监听开关值
     */
    public Observable<Boolean> getSwitchStatusMonitorObservable() {
        Observable<Boolean> publishSubjectObservable = mPublishSubject.asObservable();
        Observable<Boolean> booleanObservable = getSwitchStatusObservable();
        // Emits the current value first, then each later value set through setSwitchStatus.
        return booleanObservable.mergeWith(publishSubjectObservable);
    }

    public void setGuideDialogStatus(final boolean status) {
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mGuideStatus = status;
                SharedPreferences.Editor editor = getSp().edit();
                editor.putBoolean(KEY_GUIDE_DIALOG_STATUS, status);
                editor.apply();
                subscriber.onCompleted();
            }
        }));

    }

    /**
     * 新用户指引对话框展示状态
     */
    public Observable<Boolean> getGuideDialogStatusObservable() {
        // The guide dialog state defaults to false when nothing is stored and is cached the same
        // way as the switch.
        return mGuideStatus != null ?
                Observable.just(mGuideStatus) :
                getBooleanObservable(KEY_GUIDE_DIALOG_STATUS, false)
                        .map(new Func1<Boolean, Boolean>() {
                            @Override
                            public Boolean call(Boolean aBoolean) {
                                mGuideStatus = aBoolean;
                                return aBoolean;
                            }
                        });
    }

    private Observable<Boolean> getBooleanObservable(final String key, final boolean defaultValue) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Storage is read only when a subscriber subscribes, not when the observable is
                // built.
                boolean switchValue = getSp().getBoolean(key, defaultValue);
                subscriber.onNext(switchValue);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void clear() {
        mSp = null;
        mSwitchStatus = null;
        mGuideStatus = null;
        // Completing the old subject ends its stream for existing monitors, and later calls get
        // the fresh subject.
        mPublishSubject.onCompleted();
        mPublishSubject = PublishSubject.create();
    }
}
