/*
 * Feeds a RecyclerView with task log entries in reverse list order, so the last entry in mLogs is
 * shown first. Circle and margin sizes are read once from dimension resources in the constructor.
 * They are passed with each log to ExecutionLogViewHolder.bindView, which draws the row, and the
 * first row is flagged through isFirst. initData and refresh(List) replace the log list, while
 * refresh(String) only changes the executor name.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.TaskLog;
import com.nd.sdp.transaction.ui.widget.viewHolder.ExecutionLogViewHolder;
import com.nd.sdp.transaction.utils.MultiDownloadHelper;

import java.util.Collections;
import java.util.List;

/**
 * Description : 任务流程的Adapter
 */
public class ExecutionLogRecyclerAdapter extends RecyclerView.Adapter<ExecutionLogViewHolder> {

    private static final String TAG = ExecutionLogRecyclerAdapter.class.getName();
    private int mCircleSize;
    private int mCurCircleSize;
    private int mMarginLeft;
    private int mMarginTop;
    private int mCurMarginLeft;
    private int mLineMarginTop;
    private String mExecutorName;
    private Context mContext;

    private MultiDownloadHelper mMultiDownloadHelper;
    /**
     * Index of the last log (size - 1), or 0 when empty; onBindViewHolder subtracts the position
     * from it to walk the list backwards.
     */
    private int mLogSize;
    private List<TaskLog> mLogs;
    private FeedbackOnClickListener mFeedbackOnClickListener;

    public ExecutionLogRecyclerAdapter(Context context, List<TaskLog> logs, String executorName, RecyclerView recyclerView) {
        mContext = context;

        mCircleSize = context.getResources().getDimensionPixelSize(R.dimen.transaction_circle);
        mCurCircleSize = context.getResources().getDimensionPixelSize(R.dimen.transaction_circle_cur);
        mMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.transaction_circle_margin_left);
        mMarginTop = context.getResources().getDimensionPixelSize(R.dimen.transaction_circle_margin_top);
        mCurMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.transaction_circle_margin_left_cur);
        mLineMarginTop = context.getResources().getDimensionPixelSize(R.dimen.transaction_line_margin_top);

        initData(logs,executorName);
    }

    /**
     * 初始化数据
     */
    public void initData(List<TaskLog> logs, String executorName) {
        // Does not call notifyDataSetChanged, so a caller using it after construction has to
        // refresh the view.
        mExecutorName = executorName;
        // Null becomes an immutable empty list, so getItemCount returns 0 and no binding happens.
        if (logs == null) {
            mLogs = Collections.emptyList();
        } else {
            mLogs = logs;
        }
        int size = mLogs.size();
        if(size == 0){
            mLogSize = size;
        }else{
            mLogSize = size - 1;
        }
    }


    public MultiDownloadHelper getDownloadListener(){
        return mMultiDownloadHelper;
    }

    /**
     * Only the executor name changes, and every row is rebound to show it.
     */
    public void refresh(String executorName) {
        mExecutorName = executorName;
        notifyDataSetChanged();
    }
    /**
     * 刷新
     */
    public void refresh(List<TaskLog> logs) {
        // Same null handling and last-index rule as initData, followed by a full refresh.
        if (logs == null) {
            mLogs = Collections.emptyList();
        } else {
            mLogs = logs;
        }
        int size = mLogs.size();
        if(size == 0){
            mLogSize = size;
        }else{
            mLogSize = size - 1;
        }
        notifyDataSetChanged();
    }
    @Override
    public ExecutionLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_view_log_item, parent, false);
        return new ExecutionLogViewHolder(v, mContext);
    }

    @Override
    public void onBindViewHolder(ExecutionLogViewHolder viewHolder, int position) {
        boolean isFirst = position == 0;
        // 日志倒序显示
        int index = mLogSize - position;
        TaskLog taskLog = mLogs.get(index);
        // The listener is handed to each holder at bind time, so a listener set later only reaches
        // rows as they are rebound.
        viewHolder.setFeedbackOnClickListener(mFeedbackOnClickListener);
        viewHolder.bindView(mContext, isFirst, taskLog, mCurCircleSize, mCircleSize, mMarginLeft, mMarginTop, mCurMarginLeft, mLineMarginTop, position, mExecutorName);
    }

    @Override
    public int getItemCount() {
        return mLogs.size();
    }

    public void setFeedbackOnClickListener(FeedbackOnClickListener feedbackOnClickListener) {
        mFeedbackOnClickListener = feedbackOnClickListener;
    }

    /**
     * Receives a feedback string from a log row; the holder decides when to call it.
     */
    public interface FeedbackOnClickListener {
        void feeckbackOnClickListener(String feedback);
    }

}
