package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLog;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.ap1538287635133.R;

/**
 * One microblog with its comments: the extra "topicinfo" (a MicroblogInfoExt) or, without it, the
 * one that the extra "tweet_id" names, loaded from the weibo service; its comments come from the
 * comment service. The comment button opens the comment page, and a comment sent there reloads
 * the list; with the extra "isAutoScrollToComment" the page scrolls to the comments, and with the
 * extra "showTaWeiboButton" "true" a button opens the author's home page.
 */
public class MicroblogDetailActivity extends Activity {

    /** The business type that the microblogs' comments are kept under in the comment service. */
    static final String COMMENT_BIZ_TYPE = "MICROBLOG";
    /**
     * Request code of the comment page; an OK from it reloads the comments.
     */
    private static final int REQUEST_COMMENT = 1;
    /**
     * Only the first page is shown, at most 20 comments.
     */
    private static final int COMMENT_PAGE_SIZE = 20;

    private MicroblogInfoExt info;
    private FrameLayout microblogHolder;
    private TextView commentCount;
    private LinearLayout comments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_page);
        ((TextView) findViewById(R.id.weibo_page_title)).setText(R.string.weibo_detail_title);
        getLayoutInflater().inflate(R.layout.weibo_detail, (FrameLayout) findViewById(R.id.weibo_page_content));
        microblogHolder = (FrameLayout) findViewById(R.id.weibo_detail_microblog);
        commentCount = (TextView) findViewById(R.id.weibo_detail_comment_count);
        comments = (LinearLayout) findViewById(R.id.weibo_detail_comments);
        Button comment = (Button) findViewById(R.id.weibo_page_action);
        comment.setText(R.string.weibo_detail_write_comment);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a microblog is known, whether passed or loaded, the button does nothing.
                if (info != null) {
                    WeiboActivityUtils.openCommentEditorForResult(MicroblogDetailActivity.this, info, null, null, REQUEST_COMMENT);
                }
            }
        });
        // Set before load so the task starts from the passed microblog; the lookup by "tweet_id"
        // runs only without it.
        info = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        load(getIntent().getStringExtra("tweet_id"));
    }

    private void load(final String tweetId) {
        new AsyncTask<Void, Void, CmtIrtCommentList>() {
            // Taken on the UI thread when the task is created. The background thread writes only
            // this copy; info is replaced back on the UI thread.
            private MicroblogInfoExt loaded = info;

            @Override
            protected CmtIrtCommentList doInBackground(Void... params) {
                try {
                    // With neither a passed microblog nor a tweet id nothing is loaded, and the
                    // page shows "not found".
                    if (loaded == null && tweetId != null) {
                        loaded = MicroblogManager.INSTANCE.getMicroblogListService().getMicroblog(tweetId);
                    }
                    if (loaded == null) {
                        return null;
                    }
                    // The first page of comments: offset 0, COMMENT_PAGE_SIZE rows.
                    return CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                            .getCommentList(COMMENT_BIZ_TYPE, loaded.getId(), 0, COMMENT_PAGE_SIZE, true, null);
                } catch (Exception e) {
                    WeiboLog.error("MicroblogDetailActivity", "load failed: " + e.getMessage());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(CmtIrtCommentList result) {
                // A page that is closing is not updated.
                if (!isFinishing()) {
                    info = loaded;
                    show(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void show(CmtIrtCommentList result) {
        // Both holders are cleared first, so the reload after a new comment does not duplicate
        // rows.
        microblogHolder.removeAllViews();
        comments.removeAllViews();
        if (info == null) {
            commentCount.setText(R.string.weibo_detail_not_found);
            return;
        }
        MicroblogView view = new MicroblogView(this);
        view.setData(info, new ViewConfig());
        microblogHolder.addView(view);
        View userPage = findViewById(R.id.weibo_detail_user_page);
        // Only the String extra "true" shows the button; a boolean extra does not.
        userPage.setVisibility("true".equals(getIntent().getStringExtra("showTaWeiboButton")) ? View.VISIBLE : View.GONE);
        userPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiboActivityUtils.openUserHomePage(MicroblogDetailActivity.this, info.getUid());
            }
        });
        int count = 0;
        if (result != null) {
            // The count is never below the rows shown. For example, a total of 3 with 5 rows
            // returned shows 5.
            count = Math.max(result.getCount(), result.getItems().size());
            for (CmtIrtComment c : result.getItems()) {
                TextView row = new TextView(this);
                row.setPadding(0, 8, 0, 8);
                row.setText(c.getContent());
                comments.addView(row);
            }
        }
        commentCount.setText(getString(R.string.weibo_detail_comments, count));
        if (getIntent().getBooleanExtra("isAutoScrollToComment", false)) {
            final ScrollView scroll = (ScrollView) findViewById(R.id.weibo_detail_scroll);
            // Posted so that the scroll runs after layout; before layout the count view's top is
            // still 0.
            scroll.post(new Runnable() {
                @Override
                public void run() {
                    scroll.scrollTo(0, commentCount.getTop());
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            // info is already set, so this reload fetches only the comments again.
            load(null);
        }
    }
}
