/*
 * Submits an overdue task's feedback (text plus images, video and audio) through the shared
 * rich-text flow of its base class, supplying overdue-specific success and error messages. The
 * base class decides whether media must be uploaded first. It then calls execPutData on a
 * background thread, which sends the abnormal feedback and writes the returned task into the local
 * task store. A message presenter is created on first use to delete a task's messages and is
 * released in onDestroy.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.sdp.transaction.sdk.db.dao.DailyTaskDao;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IOverdueDetailPresenter;
import com.nd.sdp.transaction.ui.presenter.IRichTextFeedbackPresenter;
import com.nd.sdp.transaction.ui.presenter.MessagePresenter;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

public class OverdueDetailPresenterImpl<V extends IRichTextFeedbackPresenter.IView> extends RichTextFeedbackBasePresenter<V> implements IOverdueDetailPresenter {
    private MessagePresenter mMessagePresenter;

    public OverdueDetailPresenterImpl(Context context, V view) {
        mView = view;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void deleteMessages(DailyTask task) {
        // Created on first use only; onDestroy checks for null because deleteMessages may never
        // have been called.
        if (mMessagePresenter == null) {
            mMessagePresenter = new MessagePresenter();
        }
        mMessagePresenter.deleteAllMessage(task);
    }

    @Override
    public void onDestroy() {
        if (mMessagePresenter != null) {
            mMessagePresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected int getSuccessRes() {
        return R.string.transaction_overdue_feedback_success;
    }

    @Override
    protected int getErrorRes() {
        return R.string.transaction_overdue_feedback_error;
    }

    @Override
    protected void execPutData(String id, String content, List imgs, VideoInfo video, AudioInfo audio) throws ResourceException {
        // The second argument is fixed at 0. The returned task replaces the cached copy, and a
        // ResourceException thrown here propagates to the base class's putData, which reports it
        // through feedFail with the overdue error string.
        DailyTask task = TransactionHttpCom.putAbnormalFeedback(id, 0, content, imgs, video, audio);
        DailyTaskDao.getInstance().update(task);
    }
}
