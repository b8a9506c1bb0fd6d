/*
 * Connects the photo-meeting feature to the app framework as a component. Page requests first pass
 * an asynchronous permission check, and only then is one of three activities started. A login
 * starts several background fetches. Their results (the session, the user's profile fields and
 * localized tip texts) are cached in preferences. Each fetch is an RxJava pipeline on the io
 * scheduler whose Subscription is kept in a field so onDestroy can cancel it, and which clears
 * that field on completion or error. The current uid and the "informed" flag are static, so other
 * code reads them through getUserId and isInformed.
 */
package com.nd.photomeet;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.photomeet.photo.PhotoChooseActivity;
import com.nd.photomeet.rbac.RbacCallback;
import com.nd.photomeet.rbac.RbacChecker;
import com.nd.photomeet.rbac.RbacSocial3Manager;
import com.nd.photomeet.sdk.MeetOperator;
import com.nd.photomeet.sdk.MeetOperatorImpl;
import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.photomeet.sdk.dao.GeoSystemConfigDao;
import com.nd.photomeet.sdk.entity.Session;
import com.nd.photomeet.sdk.entity.SystemConfig;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.activity.EncounterActivity;
import com.nd.photomeet.ui.activity.MyMeetActivity;
import com.nd.photomeet.ui.util.PreferenceUtil;
import com.nd.photomeet.ui.util.TimeUtil;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoMeetComponent extends ComponentBase {
    public static final String TAG = "PhotoMeetComponent";
    /**
     * Page names matched by both goPage (after the permission check) and getPage; any other name
     * opens nothing.
     */
    public static final String PAGE_MAIN = "meet";//配对页面
    public static final String PAGE_MY_MEET = "myMeet";//我的配对页面
    public static final String SET_PHOTO = "setPhoto";//上传照片页面

    public static final String BURIED_POINT_QUERY_INFO = "PMC_BuriedPoint_Query_Info";//查询信息
    public static final String BURIED_POINT_UPLOAD_PHOTO = "PMC_BuriedPoint_Upload_Photo";//上传照片
    public static final String BURIED_POINT_SELECT_PHOTO = "PMC_BuriedPoint_Select_Photo";//选择照片
    public static final String BURIED_POINT_LIKE = "PMC_BuriedPoint_Like";//喜欢
    public static final String BURIED_POINT_UNLIKE = "PMC_BuriedPoint_UnLike";//不喜欢
    public static final String BURIED_POINT_ENTRY_MY_MEET = "PMC_BuriedPoint_Enter_My_PhotoMeet";//进入我的相遇页
    public static final String BURIED_POINT_ENTRY_MEET = "PMC_BuriedPoint_Enter";//进入相遇页
    public static final String BURIED_POINT_ENTRY_CHAT = "PMC_BuriedPoint_Enter_Chat";//进入聊天
    public static final String BURIED_POINT_BE_LIKED = "PMC_BuriedPoint_Be_Liked";//被对方喜欢
    public static final String BURIED_POINT_PAIRING_SUCCESS = "PMC_BuriedPoint_Pairing_Success";//配对成功

    /**
     * Set from the session request: false after a successful session, and otherwise whatever
     * UiUtil.isInformDialogShow reports for the failure; exposed through isInformed.
     */
    private static boolean sIsInformed;
    /**
     * Zero means no uid is known yet; the session response fills it and logout puts it back to 0,
     * and getUserId treats 0 as the cue to ask the account instead.
     */
    private static long sUid;
    /**
     * Each subscription field holds its running request so onDestroy can cancel it, and is null
     * when idle; session and both tip requests check for null so they never overlap, while the
     * user-info and access requests simply overwrite the field.
     */
    private Subscription mSessionSubscription;
    private Subscription mLongUserSubscription;
    private Subscription mRecordAccessSubscription;
    private Subscription mNobodyLikesTipSubscription;
    private Subscription mMatchSuccessSubscription;

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // The framework's component id is handed to the SDK once base initialization has run.
        PhotoMeet.instance.setEnvironment(getId());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null context or page uri makes the call a silent no-op; otherwise navigation waits for
        // the permission check in onRbacComponentAccess.
        if (context != null && pageUri != null) {
            onRbacComponentAccess(context, pageUri);
        }
    }

    /**
     * Only reached from the permission callback once access is granted; a page name that matches
     * none of the three constants is logged and ignored.
     */
    private void doGoPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        Logger.i(TAG, "goPage, pageName: " + pageName);
        if (PAGE_MAIN.equals(pageName)) {//相遇中
            EncounterActivity.start(context);
        } else if (SET_PHOTO.equals(pageName)) {//上传照片
            PhotoChooseActivity.start(context);
        } else if (PAGE_MY_MEET.equals(pageName)) {//我的相遇
            MyMeetActivity.start(context);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Answers the same pages that goPage opens (no permission check here).
        String pageName = pageUri == null ? null : pageUri.getPageName();
        if (PAGE_MAIN.equals(pageName)) {
            return new PageWrapper(EncounterActivity.class.getName(), pageUri);
        } else if (SET_PHOTO.equals(pageName)) {
            return new PageWrapper(PhotoChooseActivity.class.getName(), pageUri);
        } else if (PAGE_MY_MEET.equals(pageName)) {
            return new PageWrapper(MyMeetActivity.class.getName(), pageUri);
        }
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        // Fires the user-info, tip and session requests, which run concurrently with no ordering
        // between them; the access record is sent alongside.
        getLoginUserAndTipContentAndSession();
        recordUserAccess();
    }

    private void getLoginUserAndTipContentAndSession() {
        // Runs before the session is fetched, so its getUserId call usually sees sUid as 0 on a
        // fresh start and uses the account uid instead.
        getLoginUserInfo();
        getTipContent();
        getSessionInfo();
    }

    /**
     * Reports this user's access to the server; the returned string is ignored and both outcomes
     * only clear the field.
     */
    private void recordUserAccess() {
        mRecordAccessSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Map<String, Object> params = new ConcurrentHashMap<String, Object>();
                // getUserId returns a primitive long that is boxed here, so the map never receives
                // a null value, which ConcurrentHashMap would reject.
                params.put("user_id", PhotoMeetComponent.getUserId());

                MeetOperator mOperator = new MeetOperatorImpl();
                try {
                    String result = mOperator.uploadUserAccessAction(params);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    Log.e(TAG, e.getMessage());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        mRecordAccessSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRecordAccessSubscription = null;
                    }

                    @Override
                    public void onNext(String s) {

                    }
                });
    }

    private void getTipContent() {
        // A stored time of 0 is the default meaning the tips were never fetched on this device.
        long lastUpdateUnixTime = PreferenceUtil.read(getContext(), "update_system_config_content", 0L);
        long currentUnixTime = TimeUtil.getCurrentUnixTime();
        String lastLocale = PreferenceUtil.read(getContext(), "system_locale", "");
        String currentLocale = UiUtil.getPhoneLocale();
        //首次、语言变化或超过一天时更新
        if (0 == lastUpdateUnixTime || !lastLocale.equals(currentLocale) || TimeUtil.getDayBetweenMillis(lastUpdateUnixTime, currentUnixTime) >= 1) {
            // Locale and timestamp are saved before the requests start, so a fetch that fails is
            // not retried until one of the three conditions triggers again.
            PreferenceUtil.write(getContext(), "system_locale", currentLocale);
            PreferenceUtil.write(getContext(), "update_system_config_content", currentUnixTime);
            getNobodyLikesTip();
            getMatchSuccessTip();
        }
    }

    /**
     * Returns the uid from the last session; while that is 0 it asks the account for the current
     * user, but only once AppFactory is initialized, and otherwise returns 0.
     */
    public static long getUserId() {
        if ((0 == sUid) && AppFactory.instance().isInited()) {
            return UcOrgUtil.getUid();
        } else {
            return sUid;
        }
    }

    private void getSessionInfo() {
        // Skips the call while an earlier session request is still running.
        if (mSessionSubscription == null) {
            mSessionSubscription = Observable.create(new Observable.OnSubscribe<Session>() {
                @Override
                public void call(Subscriber<? super Session> pSubscriber) {
                    try {
                        //获取session
                        MeetOperator operator = new MeetOperatorImpl();
                        Session session = operator.getSessionInfo();
                        // Emitting is skipped once onDestroy has unsubscribed, so no callbacks run
                        // after teardown.
                        if (!pSubscriber.isUnsubscribed()) {
                            pSubscriber.onNext(session);
                            pSubscriber.onCompleted();
                        }
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage(), e);
                        if (!pSubscriber.isUnsubscribed()) {
                            pSubscriber.onError(e);
                        }
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Session>() {
                        @Override
                        public void onCompleted() {
                            mSessionSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the static flag and a local broadcast on
                            // "inform_status_receive_action" both carry whether the error calls
                            // for the inform dialog, so open screens can react.
                            resetIsInformed(UiUtil.isInformDialogShow(e));
                            Intent intent = new Intent();
                            intent.putExtra("inform_status", UiUtil.isInformDialogShow(e));
                            intent.setAction("inform_status_receive_action");
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                            mSessionSubscription = null;
                        }

                        @Override
                        public void onNext(Session pSession) {
                            // The uid is stored before the preference writes because the keys are
                            // prefixed with sUid; with uid 123 the session goes under
                            // "123_photo_meet_session" and the path under "123_photo_meet_path".
                            resetIsInformed(false);
                            resetUid(pSession.getUid());
                            PreferenceUtil.write(getContext(), sUid + "_photo_meet_session", pSession.getSession());
                            PreferenceUtil.write(getContext(), sUid + "_photo_meet_path", pSession.getPath());
                        }
                    });
        }
    }

    private void getLoginUserInfo() {
        // Has no null guard, so each login starts a new request even if one is running.
        mLongUserSubscription = Observable.create(new Observable.OnSubscribe<UserInfo>() {
            @Override
            public void call(Subscriber<? super UserInfo> subscriber) {
                Map<String, Object> params = new ConcurrentHashMap<String, Object>();
                params.put("user_id", PhotoMeetComponent.getUserId());
                try {
                    MeetOperator mOperator = new MeetOperatorImpl();
                    UserInfo userInfo = mOperator.getUserInfo(params);
                    subscriber.onNext(userInfo);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                        mLongUserSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLongUserSubscription = null;
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // A null profile writes nothing; keys use getUserId at delivery time,
                        // which is the session uid if the session arrived first and the account
                        // uid otherwise.
                        if (userInfo != null) {
                            PreferenceUtil.write(getContext(), PhotoMeetComponent.getUserId() + "_login_user_dentry_id", userInfo.getmDentryId());
                            PreferenceUtil.write(getContext(), PhotoMeetComponent.getUserId() + "_login_user_gender", userInfo.getmGender());
                        }
                    }
                });
    }

    private void getNobodyLikesTip() {
        if (mNobodyLikesTipSubscription == null) {
            mNobodyLikesTipSubscription = Observable.create(new Observable.OnSubscribe<SystemConfig>() {
                @Override
                public void call(Subscriber<? super SystemConfig> pSubscriber) {
                    try {
                        //获取nobodyLikes提示
                        MeetOperator operator = new MeetOperatorImpl();
                        // Asks for the tip-content config in the current phone locale, so the
                        // cached text follows the language checked in getTipContent.
                        SystemConfig systemConfig = operator.getSystemConfig(GeoSystemConfigDao.SystemConfigKey.TIP_CONTENT, UiUtil.getPhoneLocale());
                        if (!pSubscriber.isUnsubscribed()) {
                            pSubscriber.onNext(systemConfig);
                            pSubscriber.onCompleted();
                        }
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage(), e);
                        if (!pSubscriber.isUnsubscribed()) {
                            pSubscriber.onError(e);
                        }
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<SystemConfig>() {
                        @Override
                        public void onCompleted() {
                            mNobodyLikesTipSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mNobodyLikesTipSubscription = null;
                        }

                        @Override
                        public void onNext(SystemConfig pSystemConfig) {
                            if (pSystemConfig != null) {
                                String value = pSystemConfig.getValue();
                                // An empty value leaves any previously cached tip text in place.
                                if (!TextUtils.isEmpty(value)) {
                                    PreferenceUtil.write(getContext(), "nobody_likes_tip_content", value);
                                }
                            }
                        }
                    });
        }
    }

    private void getMatchSuccessTip() {
        if (mMatchSuccessSubscription == null) {
            mMatchSuccessSubscription = Observable.create(new Observable.OnSubscribe<SystemConfig>() {
                @Override
                public void call(Subscriber<? super SystemConfig> pSubscriber) {
                    try {
                        //获取matchSuccess提示
                        MeetOperator operator = new MeetOperatorImpl();
                        // Same flow as the nobody-likes tip, but for the meet-success text stored
                        // under "match_success_tip_content".
                        SystemConfig systemConfig = operator.getSystemConfig(GeoSystemConfigDao.SystemConfigKey.MEET_SUCCESS_CONTENT, UiUtil.getPhoneLocale());
                        if (!pSubscriber.isUnsubscribed()) {
                            pSubscriber.onNext(systemConfig);
                            pSubscriber.onCompleted();
                        }
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage(), e);
                        if (!pSubscriber.isUnsubscribed()) {
                            pSubscriber.onError(e);
                        }
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<SystemConfig>() {
                        @Override
                        public void onCompleted() {
                            mMatchSuccessSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, e.getMessage(), e);
                            mMatchSuccessSubscription = null;
                        }

                        @Override
                        public void onNext(SystemConfig pSystemConfig) {
                            if (pSystemConfig != null) {
                                String value = pSystemConfig.getValue();
                                if (!TextUtils.isEmpty(value)) {
                                    PreferenceUtil.write(getContext(), "match_success_tip_content", value);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        // With sUid back at 0, getUserId falls back to the account uid; the uid-prefixed
        // preferences written earlier stay stored.
        resetUid(0);
        RbacSocial3Manager.instance().clear();
    }

    @Override
    public void onDestroy() {
        // Cancels every request still in flight; the fields themselves are not nulled here.
        unsubscribeSessionSubscription();

        if (mLongUserSubscription != null && !mLongUserSubscription.isUnsubscribed()) {
            mLongUserSubscription.unsubscribe();
        }
        if (mRecordAccessSubscription != null && !mRecordAccessSubscription.isUnsubscribed()) {
            mRecordAccessSubscription.unsubscribe();
        }
        if (mNobodyLikesTipSubscription != null && !mNobodyLikesTipSubscription.isUnsubscribed()) {
            mNobodyLikesTipSubscription.unsubscribe();
        }
        if (mMatchSuccessSubscription != null && !mMatchSuccessSubscription.isUnsubscribed()) {
            mMatchSuccessSubscription.unsubscribe();
        }
    }

    private void unsubscribeSessionSubscription() {
        if (mSessionSubscription != null && !mSessionSubscription.isUnsubscribed()) {
            mSessionSubscription.unsubscribe();
        }
    }

    private static void resetIsInformed(boolean pIsInformed) {
        sIsInformed = pIsInformed;
    }

    public static boolean isInformed() {
        return sIsInformed;
    }

    private static void resetUid(long pUid) {
        sUid = pUid;
    }



    /**
     * The permission callback may arrive off the main thread, so both Toasts are posted to the
     * main looper; a denial shows the no-access message and an error shows the generic network
     * message, and neither opens a page.
     */
    private void onRbacComponentAccess(final Context context, final PageUri pageUri) {
        RbacChecker checker = new RbacChecker(context, "com.nd.sdp.photomeet");
        checker.hasPermissionAsync("com.nd.sdp.photomeet.ComponentAccess", new RbacCallback() {
            @Override
            public void onResult(boolean b) {
                if (b) {
                    doGoPage(context, pageUri);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.photomeet_rbac_not_component_access, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.photomeet_common_network_unknown_error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
