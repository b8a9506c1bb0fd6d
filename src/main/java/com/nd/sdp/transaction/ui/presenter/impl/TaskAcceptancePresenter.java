/*
 * Drives task acceptance: it loads a task, checks a submission's rating, redo date and reason, and
 * sends the result either directly or after uploading attachments. Attachments go through
 * RichTextFeedbackPresenterImpl, which reports back to onFinish. onFinish then calls check, which
 * builds the request off the main thread and picks one of three server calls. submit stores its
 * arguments in fields because the upload callback only returns file ids, so submit must run before
 * onFinish or check. A successful check updates the local task table and posts bus events so lists
 * and the trace view reload.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.AcceptanceFeedbackInfo;
import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.DailyTaskResponse;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.sdp.transaction.sdk.db.dao.DailyTaskDao;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.ITaskAcceptancePresenter;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskAcceptancePresenter extends BasePresenterImpl implements ITaskAcceptancePresenter, RichTextFeedbackPresenterImpl.OnRichTextUploadListener {

    private static final String TAG = TaskAcceptancePresenter.class.getName();
    private IView mView;
    private Context mContext;
    /**
     * Receives this presenter as its listener, so upload results arrive through onFinish.
     */
    private RichTextFeedbackPresenterImpl richTextFeedbackPresenter;

    //提交条转够需要的内容
    private String mId, mReason;
    private int mRating;
    /**
     * mRedo and mRedoDateTime reach the selective-check body only when mRedo is true.
     */
    private boolean mRedo;
    private long mRedoDateTime;
    /**
     * Besides being sent to the admin and normal calls, this supplies the audio duration in the
     * selective-check body.
     */
    private AudioInfo mAudioInfo;
    private List<VideoInfo> mVideoInfos;
    /**
     * In check, mIsSelectiveCheck wins over mIsForAdmin when both are true.
     */
    private boolean mIsSelectiveCheck;
    private boolean mIsForAdmin;

    private Map<String, String> mFeedbacks;


    public TaskAcceptancePresenter(IView view, Context context) {
        mView = view;
        mContext = context;
        mFeedbacks = new HashMap<>();
        richTextFeedbackPresenter = new RichTextFeedbackPresenterImpl(mContext, this);
    }

    @Override
    public void cancel() {

        // getTask and check add their subscriptions to this inherited composite, so clearing it
        // unsubscribes them.
        mCompositeSubscription.clear();
    }

    @Override
    public void getTask(String id) {

        // Both onError and onNext hide the loading indicator, and a null task is reported exactly
        // like a failed request.
        mView.loading(true, R.string.transaction_loading);
        Subscription subscription = TransactionHttpCom.getDailyTask(id).subscribe(new Subscriber<DailyTask>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false, R.string.transaction_loading);
                mView.toast(R.string.transaction_feedback_query_error);
                mView.getTaskFailed();
            }

            @Override
            public void onNext(DailyTask dailyTask) {

                mView.loading(false, R.string.transaction_loading);
                if (dailyTask == null) {
                    mView.toast(R.string.transaction_feedback_query_error);
                    mView.getTaskFailed();
                } else {
                    mView.getTaskSuccess(dailyTask);
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void submit(String id, String reason, int rating, boolean redo, long rDatetime, AudioInfo audioInfo, boolean isForAdmin, boolean isSelectiveCheck, List<ImageInfo> imgs, List<VideoInfo> videoInfos, boolean isSelectiveCheckAudio) {

        // The first rule that fails shows its toast and nothing is stored or sent. For example,
        // rating 2 with redo set and rDatetime -1 asks for a redo date. Rating 2 with no audio,
        // video or image list and an empty reason asks for a reason.
        if (rating <= 0) {
            mView.toast(R.string.transaction_rating_empty);
        } else if (rating < 3 && redo && rDatetime == -1) {
            mView.toast(R.string.transaction_select_redo_date_time);
        } else if (audioInfo == null && videoInfos == null && imgs == null && rating < 3 && TextUtils.isEmpty(reason)) {
            mView.toast(R.string.transaction_rating_reason);
        } else if (audioInfo == null && videoInfos == null && (imgs == null || imgs.size() == 0) && isSelectiveCheckAudio && rating < 3 && TextUtils.isEmpty(reason)) {
            mView.toast(R.string.transaction_rating_reason);
        } else {
            mId = id;
            mReason = reason;
            mRating = rating;
            mRedo = redo;
            mRedoDateTime = rDatetime;
            mAudioInfo = audioInfo;
            mVideoInfos = videoInfos;
            mView.loading(true);
            mIsForAdmin = isForAdmin;
            mIsSelectiveCheck = isSelectiveCheck;
            // Audio counts as an attachment only if its local file exists. Otherwise check runs
            // with nulls, but mAudioInfo still holds the audio and is passed to the admin and
            // normal calls.
            if ((audioInfo != null && FileUtil.exists(audioInfo.getLocalPath())) ||
                    (videoInfos != null && videoInfos.size() > 0) ||
                    (imgs != null && imgs.size() > 0)
                    ) {

                upload(audioInfo, imgs, videoInfos);
            } else {
                check(null, null, null, null);
            }
        }
    }


    @Override
    public void check(final String dentryId, final String localAudioPath, final List<ImageInfo> fileIds, final List<VideoInfo> videoFileIds) {

        // The body runs on the io scheduler chosen below, and reads the fields that submit filled
        // in.
        Observable<DailyTask> observable = Observable.create(new Observable.OnSubscribe<DailyTask>() {
            @Override
            public void call(Subscriber<? super DailyTask> subscriber) {

                try {
                    // This JSON body is used only for the selective-check call. The admin and
                    // normal calls take the same values as separate arguments.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("star", mRating);
                    if (mRedo) {
                        jsonObject.addProperty("redo", mRedo);
                        jsonObject.addProperty("end_time", mRedoDateTime);
                    }
                    // The audio url, duration and type are added only when an uploaded dentry id
                    // exists, and the duration is 0 without audio info.
                    if (dentryId != null) {
                        jsonObject.addProperty("url", dentryId);
                        jsonObject.addProperty("duration", mAudioInfo == null ? 0 : mAudioInfo.getDuration());
                        jsonObject.addProperty("type", "amr");
                    }
                    jsonObject.addProperty("desc", mReason);
                    DailyTaskResponse response;
                    if (mIsSelectiveCheck) {
                        response = TransactionHttpCom.putSelectiveCheck(mId, jsonObject);
                    } else if (mIsForAdmin) {
                        AcceptanceFeedbackInfo feedbackInfo = new AcceptanceFeedbackInfo(mRating, mRedo, mRedoDateTime, mReason, fileIds, videoFileIds, mAudioInfo);
                        response = TransactionHttpCom.putTaskAcceptanceAdmin(mId, mRating, mRedo, mRedoDateTime, mReason, fileIds, videoFileIds, mAudioInfo);
                    } else {
                        AcceptanceFeedbackInfo feedbackInfo = new AcceptanceFeedbackInfo(mRating, mRedo, mRedoDateTime, mReason, fileIds, videoFileIds, mAudioInfo);
                        response = TransactionHttpCom.putTaskAcceptance(mId, mRating, mRedo, mRedoDateTime, mReason, fileIds, videoFileIds, mAudioInfo);
                    }

                    // Success needs a non-null response and item and the code "OK". Anything else
                    // throws, with the server message or a generic failure string, and onError
                    // toasts it.
                    if (response == null || response.getItem() == null || !"OK".equals(response.getCode())) {
                        String tip = response != null ? response.getMessage() : AppFactory.instance().getApplicationContext().getString(R.string.transaction_submit_fail);
                        throw new Exception(tip);
                    }
                    // The local task table is updated before the result is emitted.
                    DailyTaskDao.getInstance().update(response.getItem());
                    subscriber.onNext(response.getItem());
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // This also runs after onError, and the downstream onCompleted is empty, so
                    // the extra call shows nothing.
                    subscriber.onCompleted();
                }

            }
        });

        Subscription subscription = observable //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new Subscriber<DailyTask>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.loading(false);
                        mView.toast(e.getMessage());
                    }

                    @Override
                    public void onNext(DailyTask dailyTask) {
                        // The bus events go out before the view is told, so the task list and
                        // trace views reload alongside the success toast.
                        EventBus.postEvent("event_refresh_list"); //通知列表刷新任务
                        EventBus.postEvent("event_task_acceptance_complete", dailyTask);
                        EventBus.postEvent("event_task_trace_to_load_data"); // 通知执行轨迹刷新任务
                        mView.loading(false);
                        mView.toast(R.string.transaction_task_acceptance_success);
                        mView.submitSuccess();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void upload(AudioInfo audioPath, List<ImageInfo> imgs, List<VideoInfo> videoPaths) {

        // Only the first video is uploaded, for example just one of two, and when a video is
        // present the images and audio are passed unchanged. Without video, the remaining branches
        // pick audio only, images with audio, or images only.
        if (null != videoPaths && videoPaths.size() > 0) {
            richTextFeedbackPresenter.upLoad(imgs, videoPaths.get(0), audioPath);
        } else if ((null == imgs || imgs.size() == 0) && audioPath != null) {
            richTextFeedbackPresenter.upLoad(null, null, audioPath);
        } else if (null != imgs && imgs.size() > 0 && null != audioPath) {
            richTextFeedbackPresenter.upLoad(imgs, null, audioPath);
        } else {
            richTextFeedbackPresenter.upLoad(imgs, null, null);
        }
    }

    /**
     * Hides the loading indicator and toasts the audio upload failure string.
     */
    private void audioUploadError() {
        mView.loading(false);
        String errorStr = AppFactory.instance().getApplicationContext().getString(R.string.transaction_audio_file_upload_fail);
        mView.toast(errorStr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the context reference after the base cleanup.
        mContext = null;
    }

    @Override
    public void onFinish(List fileIds, VideoInfo videoFileId, AudioInfo audioFileId) {
        // All three results null counts as a failed upload session, and check is not run.
        if (fileIds == null && videoFileId == null && audioFileId == null) {
            mView.loading(false);
            String errorStr = AppFactory.instance().getApplicationContext().getString(R.string.transaction_get_session_fail);
            mView.toast(errorStr);
        } else {
            // check takes a list, so the single uploaded video is wrapped, and the list is empty
            // when there is none.
            List<VideoInfo> videoFileIds = new ArrayList<>();
            if (videoFileId != null) {
                videoFileIds.add(videoFileId);
            }
            // Picks which audio values reach check from whichever of dentry id and local path are
            // non-empty. If audio is present but both are empty, none of the branches runs and
            // check is not called.
            if (audioFileId == null) {
                check(null, null, fileIds, videoFileIds);
            } else if (!TextUtils.isEmpty(audioFileId.getDentryId()) && !TextUtils.isEmpty(audioFileId.getLocalPath())) {
                check(audioFileId.getDentryId(), audioFileId.getLocalPath(), fileIds, videoFileIds);
            } else if (!TextUtils.isEmpty(audioFileId.getLocalPath())) {
                check(null, audioFileId.getLocalPath(), fileIds, videoFileIds);
            } else if (!TextUtils.isEmpty(audioFileId.getDentryId())) {
                check(audioFileId.getDentryId(), null, fileIds, videoFileIds);
            }
        }
    }
}
