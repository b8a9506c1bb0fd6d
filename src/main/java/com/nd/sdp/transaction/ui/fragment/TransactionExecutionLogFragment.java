/*
 * Shows the progress log of a daily task as a list, and opens the feedback history of a chosen log
 * entry. bindView takes the logs from the hosting activity's intent extra, or from a task that is
 * already known, and builds the adapter. Later, an event bus message carrying an updated DailyTask
 * replaces the logs and pushes them into the adapter through updateTaskLog. A feedback click in a
 * row asks the presenter for the history while a progress dialog shows. The presenter answers
 * through setFeedbackHistorySuccess, which hands the result to whichever of three detail
 * activities hosts the fragment. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.nd.sdp.transaction.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.FeedbackListModel;
import com.nd.sdp.transaction.sdk.bean.TaskLog;
import com.nd.sdp.transaction.ui.activity.TransactionAdminDetailActivity;
import com.nd.sdp.transaction.ui.activity.TransactionAuditDetailActivity;
import com.nd.sdp.transaction.ui.activity.TransactionDetailActivity;
import com.nd.sdp.transaction.ui.fragment.adapter.ExecutionLogRecyclerAdapter;
import com.nd.sdp.transaction.ui.presenter.IExecutionLogPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.EcutionLogPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务接受处理进展列表fragment
 */
public class TransactionExecutionLogFragment extends BaseFragment implements IExecutionLogPresenter.IView {

    private static final String TAG = TransactionExecutionLogFragment.class.getName();

    private RecyclerView rv_log;

    private IExecutionLogPresenter mPresenter;
    private List<TaskLog> mTaskLogs;
    private String mExecutorName;
    private View mEmptyView;
    private View mTimeline;
    private DailyTask mDailyTask;
    private ExecutionLogRecyclerAdapter executionLogRecyclerAdapter;
    private ProgressDialog mLoadingDialog;

    public static TransactionExecutionLogFragment getInstance() {
        return new TransactionExecutionLogFragment();
    }

    /**
     * Handles the acceptance-complete event. If the host is a TransactionDetailActivity, it first
     * switches to the log tab. It then copies the event's logs into mTaskLogs and refreshes the
     * views.
     */
    private EventReceiver<DailyTask> mEventReceiver = new EventReceiver<DailyTask>() {
        @Override
        public void onEvent(String action, DailyTask bean) {
            if (getActivity() != null && getActivity() instanceof TransactionDetailActivity) {
                ((TransactionDetailActivity) getActivity()).goToLogTab();
            }
            if (bean != null) {
                if (bean.getTaskLog() != null) {
                    if (mTaskLogs == null) {
                        mTaskLogs = new ArrayList<>();
                    }
                    // The existing list object is cleared and refilled rather than replaced, so
                    // any code holding that reference sees the new entries.
                    mTaskLogs.clear();
                    mTaskLogs.addAll(bean.getTaskLog());
                }
                // Runs even when the event carries no logs. In that case the adapter and empty
                // view get null, while mTaskLogs keeps its previous contents.
                updateTaskLog(bean, bean.getTaskLog(), bean.getExecutorName());
            }
        }

    };

    /**
     * Keeps the last non-null task, so later feedback clicks use its id. Before bindView has run,
     * the views and adapter are null and only the task is stored.
     */
    public void updateTaskLog(DailyTask dailyTask, List<TaskLog> taskLogs, String executorName) {
        if (dailyTask != null) {
            mDailyTask = dailyTask;
        }

        updateEmptyView(taskLogs);
        if (executionLogRecyclerAdapter != null) {
            executionLogRecyclerAdapter.initData(taskLogs, executorName);
            executionLogRecyclerAdapter.refresh(taskLogs);
            executionLogRecyclerAdapter.refresh(executorName);
        }
    }

    @Nullable
    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.transaction_fragment_transaction_execution_log, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, so an event that arrives early only stores data. The
        // null checks in updateEmptyView and updateTaskLog cover that case.
        EventBus.registerReceiver(mEventReceiver, "event_task_acceptance_complete");
    }

    @Override
    protected void bindView() {
        rv_log = (RecyclerView) mView.findViewById(R.id.rv_log);
        rv_log.setHasFixedSize(true);
        rv_log.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEmptyView = mView.findViewById(R.id.tv_empty);
        mTimeline = mView.findViewById(R.id.v_time_line);
        // Reads the task from the hosting activity's intent until a task is known; a missing extra
        // leaves mTaskLogs and mExecutorName null and the empty view shown.
        if (mDailyTask == null) {
            mTaskLogs = getTaskLogs();
        } else {
            mExecutorName = mDailyTask.getExecutorName();
        }
        updateEmptyView(mTaskLogs);
        // A new presenter is built each time the view is bound, and it is released in onDestroy.
        mPresenter = new EcutionLogPresenterImpl(this);
        // The adapter survives view recreation. It is refilled rather than rebuilt, then
        // reattached to the new RecyclerView below.
        if (executionLogRecyclerAdapter == null) {
            executionLogRecyclerAdapter = new ExecutionLogRecyclerAdapter(getActivity(), mTaskLogs, mExecutorName, rv_log);
        } else {
            executionLogRecyclerAdapter.initData(mTaskLogs, mExecutorName);
        }
        // A feedback request needs a task with a non-empty id, otherwise a failure toast shows.
        // When no list was loaded, the task's own logs are used. The dialog opens before the
        // request, and the answer comes back through setFeedbackHistorySuccess.
        executionLogRecyclerAdapter.setFeedbackOnClickListener(new ExecutionLogRecyclerAdapter.FeedbackOnClickListener() {
            @Override
            public void feeckbackOnClickListener(String createTime) {
                if (mDailyTask != null && !TextUtils.isEmpty(mDailyTask.getId())) {
                    if (mTaskLogs == null && mDailyTask.getTaskLog() != null) {
                        mTaskLogs = mDailyTask.getTaskLog();
                    }
                    loading(true);
                    mPresenter.getFeedbackHistory(mDailyTask.getId(), mTaskLogs, createTime);
                } else {
                    toast(getResources().getString(R.string.transaction_operate_fail));
                }
            }
        });
        rv_log.setAdapter(executionLogRecyclerAdapter);
    }

    /**
     * A null or zero-size list counts as empty, which hides the timeline and shows the empty text.
     * Either view may still be null before bindView.
     */
    private void updateEmptyView(List<TaskLog> list) {
        boolean empty = list == null || list.size() == 0;

        if (mTimeline != null) {
            mTimeline.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets mDailyTask and mExecutorName as a side effect. Any exception is caught and yields null,
     * for example a NullPointerException when the fragment has no activity.
     */
    private List<TaskLog> getTaskLogs() {
        try {
            mDailyTask = getActivity().getIntent().getParcelableExtra("EXTRA_DAILY_TASK");
            if (mDailyTask != null) {
                mExecutorName = mDailyTask.getExecutorName();
                return mDailyTask.getTaskLog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 弹出处理反馈内容
     *
     * @param feedbackListModel
     */
    private void showFeedbackView(FeedbackListModel feedbackListModel) {
        // setFeedbackHistorySuccess turns a null feedback list into an empty one, so that case
        // also ends in this failure toast.
        if (feedbackListModel == null || feedbackListModel.getFeedbacks() == null || feedbackListModel.getFeedbacks().size() == 0) {
            toast(getResources().getString(R.string.transaction_get_feedback_list_fail));
        } else {
            Activity activity = getActivity();
            // Each of the three host activity types shows its own history dialog. Any other host,
            // or no host, gets the failure toast.
            if (activity != null && activity instanceof TransactionDetailActivity) {

                ((TransactionDetailActivity) activity).showFeedbackHistoryListDialog(feedbackListModel);
            } else if (activity != null && activity instanceof TransactionAuditDetailActivity) {

                ((TransactionAuditDetailActivity) activity).showFeedbackHistoryListDialog(feedbackListModel);
            } else if (activity != null && activity instanceof TransactionAdminDetailActivity) {

                ((TransactionAdminDetailActivity) activity).showFeedbackHistoryListDialog(feedbackListModel);
            } else {
                toast(getResources().getString(R.string.transaction_get_feedback_list_fail));
            }
        }
    }

    /**
     * The dialog is built lazily and cannot be dismissed by touching outside it. Cancelling it,
     * for example with the back key, cancels the presenter's pending request.
     */
    private void showLoading() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(activity);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mPresenter != null) {
                        mPresenter.cancel();
                    }
                }
            });
            mLoadingDialog.setMessage(getResources().getString(
                    R.string.transaction_feedback_loading));
        }
        mLoadingDialog.show();
    }

    private void hideLoading() {

        // The dialog is dropped after dismissal, so the next showLoading builds a fresh one.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base teardown, and the event receiver is
        // unregistered afterwards.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
        EventBus.unregisterReceiver(mEventReceiver);
        if (executionLogRecyclerAdapter != null) {
        }
    }

    @Override
    public void loading(boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void toast(int resId) {
        ToastUtils.display(getActivity(), resId);
    }

    @Override
    public void toast(String msg) {
        ToastUtils.display(getActivity(), msg);
    }

    @Override
    public void setFeedbackHistorySuccess(FeedbackListModel feedbackListModel) {
        // A model whose feedback list is null gets an empty list, so showFeedbackView handles it
        // as an empty result.
        if (feedbackListModel != null && feedbackListModel.getFeedbacks() == null) {
            feedbackListModel.setFeedbacks(new ArrayList<>());
        }
        showFeedbackView(feedbackListModel);
    }

    @Override
    public void setFeedbackHistoryFail(Throwable throwable) {

    }

}
