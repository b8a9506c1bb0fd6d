/*
 * Presents the approval step of a workload audit: it posts the audit decision for a task instance
 * and uploads a recorded audio file to the content service, reporting both to the view. The upload
 * is started inside an Observable on the io scheduler. The presenter passes itself to
 * CsServiceHelper as the listener, so the upload outcome is handled by its IUploadProcessListener
 * methods, with audioUploadError as their shared failure path. Subscriptions are held in the
 * inherited composite, which cancel clears, and onDestroy also drops the Context reference.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.DailyTaskResponse;
import com.nd.sdp.transaction.sdk.bean.Session;
import com.nd.sdp.transaction.sdk.bean.WorkloadAuditRequest;
import com.nd.sdp.transaction.sdk.cs.SessionProvider;
import com.nd.sdp.transaction.sdk.cs.core.CsServiceHelper;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IWorkloadAuditApprovalPresenter;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkloadAuditApprovalPresenterImpl extends BasePresenterImpl implements IWorkloadAuditApprovalPresenter
        , IUploadProcessListener {

    private static final String TAG = WorkloadAuditApprovalPresenterImpl.class.getName();

    private IWorkloadAuditApprovalPresenter.IView mView;
    /**
     * Context passed to the content-service upload; it is set to null in onDestroy.
     */
    private Context mContext;

    public WorkloadAuditApprovalPresenterImpl(IWorkloadAuditApprovalPresenter.IView mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }

    @Override
    public void cancel() {
        // clear unsubscribes all pending requests but leaves the composite usable, so later calls
        // can still add to it.
        mCompositeSubscription.clear();
    }

    @Override
    public void postWorkloadAudit(String taskInstanceId, WorkloadAuditRequest data) {
        mView.loading(true);
        Subscription subscription = TransactionHttpCom.postWorkloadAudit(taskInstanceId, data)
                .subscribe(new Subscriber<DailyTaskResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.loading(false);
                        mView.toast(R.string.transaction_workload_audit_fail);
                    }

                    @Override
                    public void onNext(DailyTaskResponse dailyTaskResponse) {
                        // A response without an item counts as a failure even though the request
                        // itself returned.
                        if (dailyTaskResponse == null || dailyTaskResponse.getItem() == null) {
                            mView.loading(false);
                            mView.toast(R.string.transaction_workload_audit_fail);
                            return;
                        }
                        mView.loading(false);
                        mView.toast(R.string.transaction_workload_audit_success);
                        mView.sucess();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void upload(final AudioInfo audioInfo) {
        // Emits the local path once the upload has been handed to CsServiceHelper; the upload
        // result is reported through the listener methods below, not through this stream.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Session session = SessionProvider.getInstance().getSession();
                // Without a session no upload is attempted, and the view's onFail is called from
                // onError below.
                if (session == null) {
                    subscriber.onError(new Throwable("获取SESSION 失败"));
                    return;
                }

                String localPath = audioInfo.getLocalPath();
                CsServiceHelper.upload(localPath, "/audio", mContext, session,
                        WorkloadAuditApprovalPresenterImpl.this);
                subscriber.onNext(localPath);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.loading(false);
                        mView.onFail();
                    }

                    // Intentionally empty, because success is reported from onNotifySuccess
                    // instead.
                    @Override
                    public void onNext(String path) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onNotifyProgress(String taskId, long transferred, long totalSize, float rate) {

    }

    @Override
    public void onNotifySuccess(String taskId, Dentry result) {
        // A missing task id and a missing Dentry take the same failure path as a failed upload.
        if (TextUtils.isEmpty(taskId) || result == null) {
            audioUploadError();
            Log.w(TAG, "onNotifyPostExecute: cs 上传成功后，没有正常返回数据");
        } else {
            // The dentry id is converted to a string and handed to the view as the uploaded file's
            // identifier; an empty string still counts as a failure.
            String dentryId = result.getDentryId().toString();
            if (TextUtils.isEmpty(dentryId)) {
                audioUploadError();
            } else {
                mView.uploadFileSuccess(dentryId);
            }
        }
    }

    @Override
    public void onNotifyFail(String taskId, Exception e) {
        mView.loading(false);
        audioUploadError();
    }

    /**
     * Common failure path for upload callbacks: it clears the indicator, shows the upload-failed
     * toast and tells the view the upload failed.
     */
    private void audioUploadError() {
        mView.loading(false);
        mView.toast(R.string.transaction_audio_file_upload_fail);
        mView.uploadFileFail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Base cleanup runs first; after the Context is released, upload must not be called again
        // because it passes mContext to CsServiceHelper.
        mContext = null;
    }
}
