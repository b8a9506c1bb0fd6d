package com.nd.sdp.transaction.ui.activity.addTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.ExceptionLogModel;
import com.nd.sdp.transaction.sdk.bean.ExceptionModel;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.activity.BackActivity;
import com.nd.sdp.transaction.ui.activity.ContinueFeedbackActivity;
import com.nd.sdp.transaction.ui.activity.adapter.AbnormalLogAdapter;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Detail of a reported exception: what was reported, when, and its handling log. The full detail
 * is fetched again on open (GET /task_exception/detail?exception_id=..&is_admin=false). "Continue
 * feedback" opens the feedback page for the exception.
 */
public class AbnormalDetailActivity extends BackActivity {

    public static final String EXTRA_EXCEPTION_MODEL = "EXTRA_EXCEPTION_MODEL";

    private ExceptionModel mExceptionModel;
    private TextView mTvTitle;
    private TextView mTvTime;
    private final List<ExceptionLogModel> mLogs = new ArrayList<>();
    private AbnormalLogAdapter mAdapter;
    private Subscription mSubscription;

    public static void start(Activity activity, ExceptionModel model) {
        Intent intent = new Intent(activity, AbnormalDetailActivity.class);
        intent.putExtra(EXTRA_EXCEPTION_MODEL, model);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerContent(R.string.transaction_exception_detail);
        // Without a model there is nothing to show or fetch, so the screen closes before any views
        // are built.
        mExceptionModel = getIntent().getParcelableExtra(EXTRA_EXCEPTION_MODEL);
        if (mExceptionModel == null) {
            finish();
            return;
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(this);
        mTvTitle.setId(R.id.tv_title);
        // 12 dp converted to pixels by hand.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mTvTitle.setPadding(pad, pad, pad, pad / 2);
        mTvTitle.setTextSize(16);
        content.addView(mTvTitle);
        mTvTime = new TextView(this);
        mTvTime.setId(R.id.tv_time);
        mTvTime.setPadding(pad, 0, pad, pad);
        content.addView(mTvTime);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AbnormalLogAdapter(mLogs, this);
        recyclerView.setAdapter(mAdapter);
        // Zero height with weight 1 makes the log list fill the space between the header and the
        // button.
        content.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button feedback = new Button(this);
        feedback.setId(R.id.btn_submit);
        feedback.setText(R.string.transaction_continue_feedback);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AbnormalDetailActivity.this, ContinueFeedbackActivity.class);
                // Passes the latest model, which onNext replaces after every successful fetch.
                intent.putExtra(EXTRA_EXCEPTION_MODEL, mExceptionModel);
                startActivity(intent);
            }
        });
        content.addView(feedback);
        ((FrameLayout) findViewById(R.id.fl_container)).addView(content);
        // Shows the passed model at once, so the screen has content before the fetch in onResume
        // returns.
        bind(mExceptionModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mExceptionModel == null) {
            return;
        }
        // Drops any earlier request so only one fetch is ever live. Fetching on every resume also
        // brings in new log entries after returning from the feedback page.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = TransactionHttpCom.getExceptionDetail(mExceptionModel.getId()).subscribe(new Subscriber<ExceptionModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the last bound data stays on screen; only a message is shown.
                Toast.makeText(AbnormalDetailActivity.this, R.string.transaction_data_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ExceptionModel model) {
                // A null result keeps the current model and view.
                if (model != null) {
                    mExceptionModel = model;
                    bind(model);
                }
            }
        });
    }

    private void bind(ExceptionModel model) {
        mTvTitle.setText(model.getAnomaly());
        mTvTime.setText(TimeUtil.formatDate(model.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // mLogs is the list the adapter was built with, so it is refilled in place. A null log
        // list leaves it empty.
        mLogs.clear();
        if (model.getLogs() != null) {
            mLogs.addAll(model.getLogs());
        }
        mAdapter.refresh(mLogs);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending fetch so a late response cannot bind into a destroyed screen.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
