/*
 * Presents one daily task's feedback screen: it submits feedback, audits workload, revokes or
 * claims a task, looks up an address and updates the local copy, reporting each result to the
 * view. Most actions start a loading indicator, run one request, then end the indicator and call a
 * view success or failure callback. Each subscription is added to the inherited composite so that
 * cancel can stop every pending callback at once. submit first passes the task's feedbacks through
 * setVidoAudioData, which rebuilds the typed media fields the request carries.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.Attachment;
import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.CheckContent;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.DailyTaskResponse;
import com.nd.sdp.transaction.sdk.bean.Feedback;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.StandardImgUrls;
import com.nd.sdp.transaction.sdk.bean.TaskLocation;
import com.nd.sdp.transaction.sdk.bean.UncalimedTaskResponse;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.sdp.transaction.sdk.bean.WorkloadAuditRequest;
import com.nd.sdp.transaction.sdk.db.business.DbOperatorService;
import com.nd.sdp.transaction.sdk.db.dao.DailyTaskDao;
import com.nd.sdp.transaction.sdk.enumConst.ApproveState;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IFeedbackDetailPresenter;
import com.nd.sdp.transaction.utils.ContextUtil;
import com.nd.sdp.transaction.utils.ExceptionUtils;
import com.nd.sdp.transaction.utils.RxUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackDetailPresenterImpl extends BasePresenterImpl implements IFeedbackDetailPresenter {

    private static final String TAG = FeedbackDetailPresenterImpl.class.getName();
    /**
     * View that receives every loading, toast, success and failure callback; all callbacks in this
     * class go through it.
     */
    private IView mView;

    public FeedbackDetailPresenterImpl(IView view) {

        mView = view;
    }

    @Override
    public void cancel() {
        // clear unsubscribes every pending request so no callback reaches a view that is going
        // away, while the composite stays usable for later requests.
        mCompositeSubscription.clear();
    }

    @Override
    public void postWorkloadAudit(String taskInstanceId, WorkloadAuditRequest data) {
        // No scheduler is applied here, so the callbacks run on whatever thread the Observable
        // from TransactionHttpCom delivers on.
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

                @Override public void onNext(DailyTaskResponse dailyTaskResponse) {
                    // A response whose item is null counts as a failed audit even though the
                    // request itself did not error; onCompleted does nothing, so each branch has
                    // to turn loading off itself.
                    if (dailyTaskResponse == null || dailyTaskResponse.getItem() == null) {
                        mView.loading(false);
                        mView.toast(R.string.transaction_workload_audit_fail);
                    } else {
                        mView.loading(false);
                        mView.toast(R.string.transaction_workload_audit_success);
                    }
                }
            });
        mCompositeSubscription.add(subscription);

    }

    /**
     * Fills in derived fields on each feedback's attachment according to the feedback type, and
     * returns the same list object that getFeedbacks gave, not a new list. A null task, null list
     * or empty list gives a new empty list. Feedbacks with no attachment, and types not listed
     * below, pass through unchanged.
     */
    private List<Feedback> setVidoAudioData(DailyTask task) {

        List<Feedback> feedbacks = new ArrayList<>();
        if (task == null || null == task.getFeedbacks() || task.getFeedbacks().size() == 0) {

            return feedbacks;
        }

        feedbacks = task.getFeedbacks();

        for (int i = 0; i < feedbacks.size(); i++) {

            Feedback feedback = feedbacks.get(i);
            Attachment attachment = feedback.getData();
            if (null == attachment) {
                continue;
            } else if ("audio".equals(feedback.getType())) {

                // For audio the content value is used as the dentry id; without it no AudioInfo is
                // built.
                if (attachment.getContent() == null) {
                    continue;
                }
                AudioInfo audioInfoTemp = new AudioInfo();
                audioInfoTemp.setDentryId(attachment.getContent());
                audioInfoTemp.setDuration(attachment.getDuration());
                audioInfoTemp.setType(attachment.getType());

                attachment.setAudio(audioInfoTemp);
            } else if ("video".equals(feedback.getType())) {

                if (attachment.getContent() == null) {
                    continue;
                }
                VideoInfo videoInfoTemp = new VideoInfo();
                // Only the first url entry supplies the thumbnail and local path; with no urls the
                // VideoInfo gets no thumbnail, but it still gets its id, type and duration.
                if (attachment.getUrls() != null && attachment.getUrls().size() > 0) {
                    videoInfoTemp.setThumbnailDentryId(attachment.getUrls().get(0).getUrl());
                    videoInfoTemp.setLocalPath(attachment.getUrls().get(0).getLocalPath());
                }
                videoInfoTemp.setDentryId(attachment.getContent());
                videoInfoTemp.setType(attachment.getType());
                videoInfoTemp.setDuration(attachment.getDuration());

                attachment.setVideo(videoInfoTemp);
            } else if ("video2".equals(feedback.getType())) {
                List<VideoInfo> videoInfos = attachment.getVideos();
                if(videoInfos ==null||videoInfos.size()<=0) {
                    continue;
                }
                // Videos and thumbnail urls are paired by index: with 3 videos and 2 urls, videos
                // 0 and 1 get thumbnails and video 2 keeps its own.
                for (int j = 0; j < videoInfos.size(); j++) {
                    VideoInfo videoInfo = videoInfos.get(j);
                    List<ImageInfo> imageInfos = attachment.getUrls();
                    if (imageInfos != null && j < imageInfos.size()) {
                        videoInfo.setThumbnailDentryId(imageInfos.get(j).getUrl());
                    }
                }
            } else if ("takePhoto2".equals(feedback.getType())) {
                List<StandardImgUrls> standardList = feedback.getStandardImgUrls();
                List<ImageInfo> imageInfos = attachment.getUrls();
                if (imageInfos  != null && imageInfos.size() > 0 && standardList != null && standardList.size() > 0) {
                    // Each image j takes the standard image url at the same index j of the
                    // feedback's standard list.
                    for (int j = 0; j < imageInfos.size(); j++) {
                        ImageInfo imageInfo = imageInfos.get(j);
                        imageInfo.setStandardImgUrl(standardList.get(j).getStandardImgUrl());
                    }
                }
            } else if ("checklist".equals(feedback.getType())) {
                List<CheckContent> checkContentList = feedback.getChecklist() ;
                // Every checklist item is reset to unchecked before the feedbacks are sent.
                for (CheckContent content : checkContentList) {
                    content.setChecked(false);
                }
            }

        }

        return feedbacks;
    }


    @Override
    public void submit(final DailyTask dailyTask, final boolean isComplete) {
        mView.loading(true);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<DailyTaskResponse>() {
            @Override
            public void call(Subscriber<? super DailyTaskResponse> subscriber) {
                try {
                    // The request carries only the feedbacks, state, id and remark, copied into a
                    // fresh DailyTask; every other field of the given task is left out.
                    DailyTask task = new DailyTask();
                    task.setFeedbacks(setVidoAudioData(dailyTask));
                    task.setState(dailyTask.getState());
                    task.setId(dailyTask.getId());
                    task.setRemark(dailyTask.getRemark());
                    DailyTaskResponse dailyTaskResponse = TransactionHttpCom.putTaskFeedback(task);
                    subscriber.onNext(dailyTaskResponse);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } finally {
                    // onCompleted is called after onNext or onError; the loading indicator is
                    // switched off in all three callbacks anyway.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DailyTaskResponse>() {
            @Override
            public void onCompleted() {
                mView.loading(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                String  msg = ExceptionUtils.getExceptionMessage(e, R.string.transaction_feedback_feedback_error);
                mView.toast(msg);
                mView.submitFaild(isComplete);
                // Other listeners are asked to reload their data whenever a submit fails.
                EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                // When the error message contains the localized "have feedback" text, the screen
                // is closed instead of being left open for a retry.
                if (msg.contains(ContextUtil.INSTANCE.getPluginContext().getString(R.string.transaction_have_feedback))) {
                    mView.finish();
                }
            }

            @Override
            public void onNext(DailyTaskResponse dailyTaskResponse) {
                mView.loading(false);
                // A response counts as success unless it is null or carries the code
                // TRANSACTION/FEEK_BACK_MUST_FINISH; that code is shown as a feedback error.
                if (dailyTaskResponse != null &&
                        !dailyTaskResponse.getCode().equals("TRANSACTION/FEEK_BACK_MUST_FINISH")) {

                    // The result passed to the view is built from the locally stored copy of the
                    // task, looked up by id, not from the server response.
                    DailyTask old = DailyTaskDao.getInstance().queryForId(dailyTask.getId());
                    // Completed customized task: show approval tip and mark unstarted feedbacks as started
                    if (isComplete && old.isCustomized()){
                        // AUTO_APPLY and WAIT_APPROVE show the auto-approve tip; every other
                        // approval state shows the no-approve tip.
                        if (old.getApproveState() != ApproveState.AUTO_APPLY && old.getApproveState() != ApproveState.WAIT_APPROVE) {
                            mView.toast(R.string.transaction_workload_state_no_approve_tips);
                        }else {
                            mView.toast(R.string.transaction_workload_state_auto_approve_tips);
                        }
                        List<Feedback> feedbackList = old.getFeedbacks();
                        if (feedbackList != null) {
                            for (Feedback feedback : feedbackList) {
                                // Only state 0 is moved to 1; feedbacks in any other state are
                                // left as they are.
                                if (feedback.getState() == 0) {
                                    feedback.setState(1);
                                }
                            }
                        }
                    }else {
                        mView.toast(R.string.transaction_feedback_feedback_success);
                    }
                    // The local copy is marked with state 1 whatever path was taken above, before
                    // it is passed to submitSuccess.
                    old.setState(1);
                    mView.submitSuccess(isComplete, old);
                } else {
                    mView.toast(R.string.transaction_feedback_feedback_error);
                    mView.submitFaild(isComplete);
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }


    @Override
    public void getAddressDetail(final String addressId) {
        mView.loading(true);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<TaskLocation>() {
            @Override
            public void call(Subscriber<? super TaskLocation> subscriber) {
                try {
                    TaskLocation taskLocation = TransactionHttpCom.getAddressDetail(addressId);
                    subscriber.onNext(taskLocation);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TaskLocation>() {
            @Override public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                mView.getAddressFail(e);
            }

            @Override public void onNext(TaskLocation taskLocation) {
                mView.loading(false);
                // A null location is reported as a failure with a null throwable, so
                // getAddressFail has to accept null.
                if (taskLocation != null) {
                    mView.getAddressSuccess(taskLocation);
                } else {
                    mView.getAddressFail(null);
                }

            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void revoke(String taskId) {
        Subscription subscription = TransactionHttpCom.putRevokeTask(taskId).subscribe(new Subscriber<DailyTaskResponse>() {

            // onStart runs when subscribe is called, before any emission, so loading begins even
            // if the request fails at once.
            @Override public void onStart() {
                super.onStart();
                mView.loading(true);
            }

            @Override
            public void onCompleted() {
                mView.loading(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                String  msg = ExceptionUtils.getExceptionMessage(e, R.string.transaction_revoke_fail);
                mView.toast(msg);
                EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                // When the error message contains the localized "current state" text, the screen
                // is closed; after any revoke error, listeners are also told to reload their data.
                if (msg.contains(ContextUtil.INSTANCE.getPluginContext().getString(R.string.transaction_current_state))) {
                    mView.finish();
                }

            }

            @Override
            public void onNext(DailyTaskResponse dailyTaskResponse) {
                // Success needs a non-null item and the code "OK"; the returned item goes to
                // submitSuccess with isComplete false and then to revokeSuccess.
                if (dailyTaskResponse != null && dailyTaskResponse.getItem() != null
                        && "OK".equals(dailyTaskResponse.getCode())) {
                    mView.loading(false);
                    mView.submitSuccess(false, dailyTaskResponse.getItem());
                    mView.revokeSuccess(dailyTaskResponse.getItem());
                } else {
                    mView.loading(false);
                    mView.toast(R.string.transaction_revoke_fail);

                }
            }
        });
        mCompositeSubscription.add(subscription);

    }

    @Override
    public void takeUnclaimedTask(final String taskId) {

        // RxUtil.doAsync receives both the source and the subscriber; which threads it uses is
        // decided there.
        Subscription subscription = RxUtil.doAsync(new Observable.OnSubscribe<UncalimedTaskResponse>() {
            @Override
            public void call(Subscriber<? super UncalimedTaskResponse> subscriber) {
                try {
                    UncalimedTaskResponse object = TransactionHttpCom.putTakeUnclaimedTask(taskId);
                    subscriber.onNext(object);
                } catch (Exception e) {
                    Log.e(TAG, "takeUnclaimedTask: ", e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        },new Subscriber<UncalimedTaskResponse>() {
            @Override
            public void onCompleted() {
                mView.loading(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                String  msg = ExceptionUtils.getExceptionMessage(e, R.string.transaction_take_uncalimed_fail);
                mView.toast(msg);

            }

            @Override
            public void onNext(UncalimedTaskResponse uncalimedTaskResponse) {
                mView.loading(false);
                // A response with a null or empty message is treated as a failed claim.
                if (uncalimedTaskResponse != null && !TextUtils.isEmpty(uncalimedTaskResponse.getMessage())) {
                    mView.takeUnclaimedSuccess(uncalimedTaskResponse);
                } else {
                    mView.toast(R.string.transaction_take_uncalimed_fail);

                }
            }
        });
        mCompositeSubscription.add(subscription);

    }

    @Override
    public void updateLocalSqlDate(DailyTask task, final boolean isComplete) {
        // The emitted Boolean is not inspected: any emission reports success, and only an error
        // reports failure.
        Subscription subscription = DbOperatorService.getInstance().updateTaskFeedback(task).subscribe(new Subscriber<Boolean>() {
            @Override

            public void onCompleted() {

            }

            @Override

            public void onError(Throwable e) {
                mView.updateLocalFaild();
            }


            @Override
            public void onNext(Boolean o) {
                mView.updateLocalSuccess(isComplete);

            }
        });
        mCompositeSubscription.add(subscription);
    }
}
