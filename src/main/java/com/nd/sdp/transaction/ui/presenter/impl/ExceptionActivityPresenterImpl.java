/*
 * Submits an abnormal-situation feedback for a task by filling the hooks of
 * RichTextFeedbackBasePresenter. execPutData sends the content, image URLs, video and audio
 * through TransactionHttpCom.putAbnormalFeedback and stores the returned task in DailyTaskDao. The
 * two resource getters supply the error and success messages. The constructor puts the view and
 * context into fields inherited from the base class.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.sdp.transaction.sdk.db.dao.DailyTaskDao;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IExceptionActivityPresenter;
import com.nd.sdp.transaction.ui.presenter.IRichTextFeedbackPresenter;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

public class ExceptionActivityPresenterImpl<V extends IRichTextFeedbackPresenter.IView> extends RichTextFeedbackBasePresenter
        implements IExceptionActivityPresenter {


    public ExceptionActivityPresenterImpl(Context context, V view) {
        mView = view;
        mContext = context;
    }

    @Override
    protected void execPutData(String id, String content, List imgUrls, VideoInfo videoInfo, AudioInfo
            audioInfo) throws ResourceException {
        DailyTask newTask = TransactionHttpCom.putAbnormalFeedback(id, 1, content,
                imgUrls, videoInfo, audioInfo);

        // The local copy is replaced with the task the server returned. A ResourceException from
        // the request skips this update and propagates out of execPutData.
        DailyTaskDao.getInstance().update(newTask);
    }

    @Override
    protected int getErrorRes() {
        return R.string.transaction_feedback_feedback_error;
    }

    @Override
    protected int getSuccessRes() {
        return R.string.transaction_feedback_feedback_success;
    }
}
