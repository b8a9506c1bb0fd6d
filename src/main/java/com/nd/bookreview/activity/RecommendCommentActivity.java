package com.nd.bookreview.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.base.BookReviewBaseActivity;
import com.nd.bookreview.activity.presenter.RecommendCommentPresenter;
import com.nd.bookreview.activity.view.IRecommendComment;
import com.nd.bookreview.constant.Events;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Write a comment on a book review (the thread passed under "key_review_server"). Sending posts
 * the comment, tells the other pages (event EVENT_THREAD_COMMENTED with the new comment) and
 * returns RESULT_OK with the comment under "key_comment".
 */
public class RecommendCommentActivity extends BookReviewBaseActivity implements IRecommendComment {

    public static final String KEY_COMMENT = "key_comment";

    private RecommendCommentPresenter mPresenter;
    private CmtIrtThreadInfo mReviewInfo;
    private EditText mContentEdit;
    private TextView mSendButton;

    @Override
    protected void initIntent() {
        // Read before initData, which hands this thread to the presenter; the value is null when
        // the extra is absent.
        mReviewInfo = (CmtIrtThreadInfo) getIntent().getSerializableExtra("key_review_server");
    }

    @Override
    protected int setViewResId() {
        return R.layout.bookreview_activity_recommend_comment;
    }

    @Override
    protected void initView() {
        initToolbar(R.string.bookreview_comment_activity_title, true);
        mContentEdit = (EditText) findViewById(R.id.bookreview_comment_content);
        mSendButton = (TextView) findViewById(R.id.bookreview_comment_send);
    }

    @Override
    protected void initListener() {
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that text made only of spaces or line breaks counts as empty and is
                // never sent.
                String content = mContentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showCustomToast(RecommendCommentActivity.this,
                            getString(R.string.bookreview_review_comment_activity_content_is_empty));
                    return;
                }
                // Stays disabled until onSendingComplete or onDaoException runs, so a second tap
                // cannot post the same comment twice.
                mSendButton.setEnabled(false);
                mPresenter.publishComment(content);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new RecommendCommentPresenter();
        mPresenter.attch(this);
        mPresenter.setReviewInfo(mReviewInfo);
    }

    @Override
    protected String getStatisticPageId() {
        return "social_bookreview_comment";
    }

    @Override
    public void onSendingComplete(CmtIrtComment irtComment) {
        mSendButton.setEnabled(true);
        // A null comment means nothing was posted: the button is usable again and the page stays
        // open for another try.
        if (irtComment == null) {
            return;
        }
        // Posted before finish() so the other pages update their lists; the sender's class name
        // travels with the comment.
        EventBus.postEvent(Events.EVENT_THREAD_COMMENTED,
                new Events.EventArgs<>(RecommendCommentActivity.class.getName(), irtComment));
        Intent data = new Intent();
        data.putExtra(KEY_COMMENT, irtComment);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onDaoException(DaoException e) {
        mSendButton.setEnabled(true);
        ToastUtil.showCustomToast(this, BookReviewErrorMsgUtil.getDaoErrorMsg(this, e));
    }

    @Override
    protected void onDestroy() {
        // mPresenter is only set in initData; the check keeps onDestroy from failing if that never
        // ran.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }
}
