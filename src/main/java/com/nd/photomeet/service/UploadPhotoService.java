/*
 * Uploads one local photo per intent and reports the outcome through local broadcasts and toasts.
 * The service passes itself as the upload listener. On success it reads the result into a Dentry,
 * calls changePhoto in the background, records an analytics event, saves the dentry id and
 * broadcasts success. On a failure whose error code contains "SESSION", it fetches a new session,
 * saves it and uploads the same path again, up to a capped number of times. mUploadUrl,
 * mReUploadTimes and mSessionSubscription carry this state between the upload callbacks and the
 * session refresh.
 */
package com.nd.photomeet.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntMobclickAgentUtil;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.sdk.MeetOperatorImpl;
import com.nd.photomeet.sdk.entity.Session;
import com.nd.photomeet.ui.util.PreferenceUtil;
import com.nd.photomeet.ui.util.ToastUtil;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.photomeet.ui.util.UploadPhotoUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传图片服务
 *
 */
public class UploadPhotoService extends IntentService implements IDataProcessListener {
    private static final String TAG = "UploadPhotoService";
    /**
     * With the value 2, a session failure is retried while mReUploadTimes is 0 or 1; the third
     * such failure is reported as an ordinary upload failure.
     */
    public static final int MAX_REUPLOAD_TIMES = 2;
    /**
     * Non-null while a session refresh is pending, so overlapping failures start only one refresh;
     * it is cleared in onCompleted and onError.
     */
    private Subscription mSessionSubscription;
    /**
     * Kept so the retry after a session refresh resends the same file.
     */
    private String mUploadUrl;
    /**
     * Only ever incremented, so the limit covers every intent this service instance handles, not
     * each upload separately.
     */
    private int mReUploadTimes;

    public UploadPhotoService() {
        super("UploadPhotoService");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UploadPhotoService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread; a missing extra yields null, which is passed to
        // uploadPhoto as is.
        mUploadUrl = intent.getStringExtra("local_file_path");
        uploadPhoto(mUploadUrl);
    }

    @Override
    public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {

    }

    /**
     * A null exception is ignored entirely: no broadcast and no toast.
     */
    @Override
    public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
        if (e != null) {
            Log.e(TAG, e.getMessage());
            // A retry needs a DaoException whose error code contains "SESSION" and fewer than
            // MAX_REUPLOAD_TIMES refreshes started; with mReUploadTimes at 2, control falls
            // through to the failure broadcast.
            if (MAX_REUPLOAD_TIMES > mReUploadTimes && e instanceof DaoException) {
                ExtraErrorInfo extraErrorInfo = ((DaoException) e).getExtraErrorInfo();
                if (extraErrorInfo != null && extraErrorInfo.getCode().contains("SESSION")) {
                    refreshSessionAndReUploadPhoto();
                    return;
                }
            }
            // Receivers of "upload_status_receive_action" get upload_status=false, and a failure
            // toast is shown as well.
            Intent statusIntent = new Intent();
            statusIntent.putExtra("upload_status", false);
            statusIntent.setAction("upload_status_receive_action");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(statusIntent);
            ToastUtil.getInstance().toast(this, R.string.photomeet_upload_fail);
        }
    }

    @Override
    public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {

    }

    @Override
    public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
        // Unknown JSON fields are ignored, so extra properties in the upload result do not stop it
        // being read as a Dentry.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        try {
            // If the result cannot be read as a Dentry, the IOException skips every step below, so
            // there is no success broadcast, toast or preference write.
            final Dentry dentryId = objectMapper.readValue(result.toString(), Dentry.class);
            // changePhoto runs on an io thread and its result or error reaches an empty
            // subscriber; the success steps below run without waiting for it.
            Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> pSubscriber) {
                    try {
                        Object result = new MeetOperatorImpl().changePhoto(PhotoMeetComponent.getUserId(), dentryId.getDentryId().toString());
                        if (!pSubscriber.isUnsubscribed()) {
                            pSubscriber.onNext(result);
                            pSubscriber.onCompleted();
                        }
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage(), e);
                        if (!pSubscriber.isUnsubscribed()) {
                            pSubscriber.onError(e);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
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
                        }

                        @Override
                        public void onNext(Object pO) {
                        }
                    });
            Map<String, String> map = new HashMap<>();
            map.put("subEventId", "更换个人形象照");
            EntMobclickAgentUtil.triggerEventValue(getApplicationContext(), "PMC_BuriedPoint_Upload_Photo", map);
            // The dentry id is stored under a key that starts with the user id, e.g. user 42 gives
            // "42_login_user_dentry_id".
            PreferenceUtil.write(getApplicationContext(), PhotoMeetComponent.getUserId() + "_login_user_dentry_id",
                    dentryId.getDentryId().toString());
            ToastUtil.getInstance().toast(this, R.string.photomeet_upload_success);
            Intent statusIntent = new Intent();
            statusIntent.putExtra("upload_status", true);
            // Success broadcasts also carry the new dentry id as upload_dentry_id.
            statusIntent.putExtra("upload_dentry_id", dentryId.getDentryId().toString());
            statusIntent.setAction("upload_status_receive_action");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(statusIntent);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Starts the upload; its outcome arrives later through the onNotify callbacks. A DaoException
     * thrown while starting is never retried here: either an inform broadcast is sent when
     * UiUtil.isInformDialogShow says so, or a non-empty message is toasted.
     */
    private void uploadPhoto(String pUploadUrl) {
        try {
            UploadPhotoUtil.uploadPhoto(getApplicationContext(), pUploadUrl, this);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            boolean informStatus = UiUtil.isInformDialogShow(e);
            if (informStatus) {
                Intent statusIntent = new Intent();
                statusIntent.putExtra("inform_status", true);
                statusIntent.setAction("inform_status_receive_action");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(statusIntent);
            } else {
                String message = e.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.getInstance().toast(this, message);
                }
            }
        }
    }

    /**
     * Fetches a new session off the main thread, stores it, then uploads mUploadUrl again. While a
     * refresh is pending, further calls do nothing and do not count toward the limit.
     */
    private void refreshSessionAndReUploadPhoto() {
        if (mSessionSubscription == null) {
            // Counted before the request, so a refresh that fails still uses up one of the
            // MAX_REUPLOAD_TIMES attempts.
            mReUploadTimes++;
            mSessionSubscription = Observable.create(new Observable.OnSubscribe<Session>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Session> pSubscriber) {
                    try {
                        Session result = new MeetOperatorImpl().getSessionInfo();
                        if (!pSubscriber.isUnsubscribed()) {
                            pSubscriber.onNext(result);
                            pSubscriber.onCompleted();
                        }
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage(), e);
                        if (!pSubscriber.isUnsubscribed()) {
                            pSubscriber.onError(e);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Session>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            mSessionSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            Intent statusIntent = new Intent();
                            // A failed refresh sends an inform_status broadcast, set from
                            // UiUtil.isInformDialogShow, and no upload_status broadcast.
                            statusIntent.putExtra("inform_status", UiUtil.isInformDialogShow(e));
                            statusIntent.setAction("inform_status_receive_action");
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(statusIntent);
                            mSessionSubscription = null;
                        }

                        @Override
                        public void onNext(Session pSession) {
                            // The session and path are stored under keys prefixed with the uid,
                            // e.g. "42_photo_meet_session" and "42_photo_meet_path", before the
                            // upload is retried; another session error comes back through
                            // onNotifyPostFail.
                            long userId = pSession.getUid();
                            PreferenceUtil.write(UploadPhotoService.this.getApplicationContext(),
                                    userId + "_photo_meet_session", pSession.getSession());
                            PreferenceUtil.write(UploadPhotoService.this.getApplicationContext(),
                                    userId + "_photo_meet_path", pSession.getPath());
                            uploadPhoto(mUploadUrl);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // A pending session refresh is left to finish: the service is destroyed as soon as
        // onHandleIntent returns, and only the refresh retries the upload or reports its failure.
        super.onDestroy();
    }
}
