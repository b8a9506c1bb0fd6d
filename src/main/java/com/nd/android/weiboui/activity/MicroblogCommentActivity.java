package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ToastHelper2;
import com.nd.android.weiboui.utils.weibo.ErrorMessageHelper;
import com.nd.app.factory.ap1538287635133.R;

/**
 * Writes a comment on the microblog of the extra "topicinfo", or a reply to the comment of the
 * extra "comment_id"; the extra "comment" is the starting text. An empty comment is refused. A
 * sent comment ends the page with RESULT_OK (the detail page then reloads its comments).
 */
public class MicroblogCommentActivity extends Activity {

    private MicroblogInfoExt info;
    /**
     * Null or empty means a new comment; otherwise the comment is a reply, and this id becomes its
     * parent object id.
     */
    private String commentId;
    private EditText editor;
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_editor);
        info = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        commentId = getIntent().getStringExtra("comment_id");
        ((TextView) findViewById(R.id.weibo_editor_title)).setText(TextUtils.isEmpty(commentId)
                ? R.string.weibo_comment_title : R.string.weibo_comment_reply_title);
        ((TextView) findViewById(R.id.weibo_editor_quote)).setText(info == null ? null : info.getContent());
        findViewById(R.id.weibo_editor_photos).setVisibility(View.GONE);
        editor = (EditText) findViewById(R.id.weibo_editor_content);
        editor.setText(getIntent().getStringExtra("comment"));
        findViewById(R.id.weibo_editor_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Trimmed, so a comment of only spaces counts as empty.
        final String text = editor.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastHelper2.show(this, R.string.weibo_content_empty);
            return;
        }
        // Without a microblog nothing is sent. While one request is in flight, further taps are
        // ignored, so a double tap cannot post twice.
        if (info == null || sending) {
            return;
        }
        sending = true;
        final CmtIrtPostComment comment = new CmtIrtPostComment();
        comment.setContent(text);
        comment.setBizType(MicroblogDetailActivity.COMMENT_BIZ_TYPE);
        comment.setObjectId(info.getId());
        comment.setObjectUid(info.getUid());
        comment.setParentObjectId(commentId);
        comment.setScopeType(info.getScopeType());
        comment.setScopeId(info.getScopeId());
        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(comment);
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception error) {
                // Cleared on both outcomes, so the user can retry after a failure.
                sending = false;
                if (error != null) {
                    ToastHelper2.showToast(MicroblogCommentActivity.this,
                            ErrorMessageHelper.getErrorMessage(MicroblogCommentActivity.this, error));
                    return;
                }
                // The caller receives the trimmed text as the extra "comment".
                setResult(RESULT_OK, new Intent().putExtra("comment", text));
                finish();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
