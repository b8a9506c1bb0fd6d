/*
 * Submits rich-text feedback for one DailyTask held in the presenter, filling the hooks of
 * RichTextFeedbackBasePresenter. setDailyTask must be called before a submission, or execPutData
 * throws a ResourceException. execPutData finds or creates the task's richText feedback entry and
 * fills its attachment with the new content and media. It then sends a minimal copy of the task
 * through TransactionHttpCom.putTaskFeedback. On an OK response it adopts the server's task and
 * updates the local database. feedFail adds a state rollback to the base failure handling.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.Attachment;
import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.DailyTaskResponse;
import com.nd.sdp.transaction.sdk.bean.Feedback;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.sdp.transaction.sdk.db.business.DbOperatorService;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IRichTextFeedbackPresenter;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.util.ArrayList;
import java.util.List;

public class ExceptionFeedbackFragmentImpl<V extends IRichTextFeedbackPresenter.IView> extends RichTextFeedbackBasePresenter {

    /**
     * The task being edited. It is replaced by the server's version after each successful
     * submission, and is what getDailyTask returns.
     */
    private DailyTask mDailyTask;

    public ExceptionFeedbackFragmentImpl(Context context, V view) {
        mView = view;
        mContext = context;
    }

    public void setDailyTask(DailyTask dailyTask) {
        mDailyTask = dailyTask;
    }

    public DailyTask getDailyTask() {
        return mDailyTask;
    }

    @Override
    protected void execPutData(String id, String content, List imgUrls, VideoInfo videoInfo, AudioInfo
            audioInfo) throws ResourceException {
        if (mDailyTask == null) {
            throw new ResourceException(new Status(1101));
        }

        List<Feedback> fbList = mDailyTask.getFeedbacks();

        // A task without feedbacks gets a single empty richText entry, attached to the task so the
        // lookup below finds it.
        if (fbList == null) {
            Feedback feedback = new Feedback();
            feedback.setType("richText");
            fbList = new ArrayList<>();
            fbList.add(feedback);
            mDailyTask.setFeedbacks(fbList);
        }

        Feedback exceptionfb = null;
        // Only the first richText entry is used; any later ones in the list are left untouched.
        for (Feedback fFeedback : fbList) {
            if ("richText".equals(fFeedback.getType())) {
                exceptionfb = fFeedback;
                break;
            }
        }

        if (exceptionfb == null) {
            // 创建默认数据有问题
            throw new ResourceException(new Status(1101));
        }

        // The feedback is edited in place inside the task's own list, so these changes show in
        // mDailyTask even if the request below fails.
        exceptionfb.setState(1);
        Attachment attachment = exceptionfb.getData();
        if (attachment == null) {
            attachment = new Attachment();
            exceptionfb.setData(attachment);
        }
        attachment.setContent(content);
        attachment.setUrls(imgUrls);
        attachment.setVideo(videoInfo);
        attachment.setAudio(audioInfo);

        // Only feedbacks, state and id are copied into the request body, and newTask shares the
        // same feedback list object with mDailyTask.
        DailyTask newTask = new DailyTask();
        newTask.setFeedbacks(mDailyTask.getFeedbacks());
        newTask.setState(mDailyTask.getState());
        newTask.setId(mDailyTask.getId());

        DailyTaskResponse dailyTaskResponse = TransactionHttpCom.putTaskFeedback(newTask);

        // A null response, a missing item or a code other than OK is reported to the view here
        // without throwing, so execPutData returns normally in that case.
        if (dailyTaskResponse == null || dailyTaskResponse.getItem() == null || !"OK".equals
                (dailyTaskResponse.getCode())) {
            mView.loading(false);
            mView.toast(R.string.transaction_feedback_feedback_error);
        } else {
            mDailyTask = dailyTaskResponse.getItem();
            // subscribe() with no arguments starts the database update without waiting for or
            // handling its result.
            DbOperatorService.getInstance().updateTaskFeedback(dailyTaskResponse.getItem()).subscribe();
        }

    }

    @Override
    protected int getErrorRes() {
        return R.string.transaction_feedback_feedback_error;
    }

    @Override
    protected int getSuccessRes() {
        return R.string.transaction_feedback_feedback_success;
    }

    @Override
    protected void feedFail() {
        super.feedFail();
        if (mDailyTask != null) {
            // After the base handling, a task left in the finished state is put back to state 0,
            // so a failed submission does not leave it marked finished.
            if (mDailyTask.getState() == DailyTask.STATE_FINISH) {
                mDailyTask.setState(0);
            }
        }
    }
}
