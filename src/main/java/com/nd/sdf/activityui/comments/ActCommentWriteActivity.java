package com.nd.sdf.activityui.comments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.comments.entity.ActCommentListWrapper;
import com.nd.sdf.activityui.comments.presenter.ActCommentsPresenter;
import com.nd.sdf.activityui.comments.view.IActCommentsView;
import com.nd.sdf.activityui.di.Dagger;

import javax.inject.Inject;

/**
 * 写活动评论<br/>
 * Extras: "activity_id" (the activity commented on) and "description" (text the comment starts
 * with, such as the reply prefix, whose mention tags the field shows as the reader sees them and
 * the comment sends as they are). The comment is posted through ActCommentsPresenter; the page
 * then closes with RESULT_OK, so the caller (request 997) reloads its comments.
 */
public class ActCommentWriteActivity extends ActMainBaseActivity implements IActCommentsView, View.OnClickListener {
    public static final String EXTRA_ACTIVITY_ID = "activity_id";
    public static final String EXTRA_DESCRIPTION = "description";

    @Inject
    ActCommentsPresenter mCommentPresenter;

    private EditText mEtContent;
    private Button mBtnSend;
    private String mActivityId;
    private String mDescription;
    private String mShownDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_comment_write_activity);
        // ActMainBaseActivity injects nothing, so the presenter is injected here before it is
        // attached.
        Dagger.instance.actCmp().inject(this);
        mCommentPresenter.onViewAttach(this);

        mActivityId = getIntent().getStringExtra(EXTRA_ACTIVITY_ID);
        mEtContent = (EditText) findViewById(R.id.act_et_comment_write);
        mBtnSend = (Button) findViewById(R.id.act_btn_comment_send);
        mDescription = getIntent().getStringExtra(EXTRA_DESCRIPTION);
        if (!TextUtils.isEmpty(mDescription)) {
            // The field shows the description as plain text. The tagged original stays in
            // mDescription for sending.
            mShownDescription = Html.fromHtml(mDescription).toString();
            mEtContent.setText(mShownDescription);
            // Cursor at the end, so typing goes on after the prefix.
            mEtContent.setSelection(mShownDescription.length());
        }
        mBtnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so whitespace alone counts as empty.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            EntToastUtil.show(this, R.string.act_str_comment_empty);
        } else if (!EntNetworkUtil.isNetworkAvaiable(this)) {
            EntToastUtil.show(this, R.string.act_str_network_exception);
        } else {
            // Disabled until the answer comes, so one click posts one comment.
            mBtnSend.setEnabled(false);
            // While the text still starts with the shown prefix, that part is sent as the tagged
            // original. With a trimmed shown prefix of 6 characters, the text from index 6 on is
            // appended to the trimmed original. A prefix the user edited is sent as typed.
            if (!TextUtils.isEmpty(mShownDescription) && content.startsWith(mShownDescription.trim())) {
                content = mDescription.trim() + content.substring(mShownDescription.trim().length());
            }
            mCommentPresenter.createComment(mActivityId, content);
        }
    }

    @Override
    public void handleCreateComment(CmtIrtComment cmtIrtComment) {
        // The button stays disabled, as the page closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void handleCreateCommentError(String msg) {
        // Enabled again only on failure, so the user can retry.
        mBtnSend.setEnabled(true);
        EntToastUtil.show(this, R.string.act_str_comment_failed);
    }

    @Override
    protected void onDestroy() {
        // Detaching clears the presenter's pending requests, so a late answer isn't handed to a
        // finished page.
        mCommentPresenter.onViewDetach();
        super.onDestroy();
    }

    /**
     * This page only creates comments. The answers below never come from its calls and are
     * ignored.
     */
    @Override
    public void handleComments(ActCommentListWrapper commentListWrapper, boolean isMore) {
    }

    @Override
    public void handleCommentsError(String msg, boolean isMore) {
    }

    @Override
    public void handleDeleteComment(CmtIrtComment cmtIrtComment) {
    }

    @Override
    public void handleDeleteCommentError(String msg) {
    }

    @Override
    public void handleReportComment(CmtIrtReportComment cmtIrtReportComment) {
    }

    @Override
    public void handleReportCommentError(String msg) {
    }

    @Override
    public void dismissLoading() {
    }
}
