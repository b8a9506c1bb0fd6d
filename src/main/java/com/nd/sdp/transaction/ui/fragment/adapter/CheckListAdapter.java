/*
 * Lists a checklist's items as checkboxes. Each bind shows an item's text and checked state, and
 * decides whether the box can be toggled. A toggle writes the new state into the CheckContent
 * item. It also writes it into the matching item of the task's feedback at mFeedBackIndex, in both
 * that feedback's checklist and its data checklist. Finally it reports the row's layout position
 * to the listener. Boxes are always disabled in feedback-history mode.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.CheckContent;
import com.nd.sdp.transaction.sdk.bean.DailyTask;

import java.util.ArrayList;
import java.util.List;

public class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.CheckBoxListViewHolder> {

    private static final String TAG = CheckListAdapter.class.getName();
    private Context mContext;
    private boolean mIsEnabled = true;
    /**
     * Starts empty, so getItemCount works before setData. setData stores the caller's list itself,
     * so toggles change the caller's CheckContent objects.
     */
    private List<CheckContent> mCheckList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean isFeedbackHistory = false;
    /**
     * Index into the task's feedbacks list whose checklists mirror each toggle. It must be a valid
     * index whenever the task has feedbacks, because it is read without a size check.
     */
    private int mFeedBackIndex;
    private DailyTask mDailyTask;
    private boolean mIsAudit;
    private boolean mIsAdmin;

    public boolean isFeedbackHistory() {
        return isFeedbackHistory;
    }

    public void setFeedbackHistory(boolean feedbackHistory) {
        isFeedbackHistory = feedbackHistory;
    }

    public void setData(List<CheckContent> list) {
        this.mCheckList = list;
        notifyDataSetChanged();
    }

    public CheckListAdapter(Context context, boolean isEnabled, boolean isAudit, boolean isAdmin, int feedBackIndex, DailyTask dailyTask) {
        this.mContext = context;
        this.mIsEnabled = isEnabled;
        this.mIsAudit = isAudit;
        this.mIsAdmin = isAdmin;
        this.mFeedBackIndex = feedBackIndex; //反馈历史记录对应序号
        this.mDailyTask = dailyTask;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public CheckBoxListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.transaction_check_item_view, parent, false);
        CheckBoxListViewHolder holder = new CheckBoxListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CheckBoxListViewHolder holder, final int position) {

        holder.tvCheckContent.setText(mCheckList.get(position).getContent());
        // Recomputed on every bind from the task and the role flags. For example, a task for a
        // checker, or an audit or admin view, gives false whatever value the constructor received.
        mIsEnabled = (mDailyTask == null || !mDailyTask.isForChecker()) && !mIsAudit && !mIsAdmin;
        // The old listener is removed before setChecked. Otherwise a recycled holder's listener
        // from another row would fire and write this row's state into that row's data.
        holder.cbCheck.setOnCheckedChangeListener(null);
        holder.cbCheck.setChecked(mCheckList.get(position).isChecked());
        if (isFeedbackHistory) {

            holder.cbCheck.setEnabled(false);
        } else {

            // Outside history mode, a box is enabled only when editing is allowed, the task is
            // non-null and its state is STATE_WAIT_DO. A null task always disables it.
            holder.cbCheck.setEnabled(mIsEnabled && mDailyTask != null && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
        }
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // position is the index captured at bind time, and it is used for every data write
                // in this listener.
                mCheckList.get(position).setChecked(isChecked);

                //更新feedback数据
                if (mDailyTask != null && mDailyTask.getFeedbacks() != null  && mDailyTask.getFeedbacks().get(mFeedBackIndex) != null) {
                    if (mDailyTask.getFeedbacks().get(mFeedBackIndex).getChecklist() != null &&
                            mDailyTask.getFeedbacks().get(mFeedBackIndex).getChecklist().size() > position) {
                        mDailyTask.getFeedbacks().get(mFeedBackIndex).getChecklist().get(position).setChecked(isChecked);
                    }
                    if (mDailyTask.getFeedbacks().get(mFeedBackIndex).getData() != null &&
                            mDailyTask.getFeedbacks().get(mFeedBackIndex).getData().getChecklist() != null &&
                            mDailyTask.getFeedbacks().get(mFeedBackIndex).getData().getChecklist().size() > position) {
                        mDailyTask.getFeedbacks().get(mFeedBackIndex).getData().getChecklist().get(position).setChecked(isChecked);
                    }
                }
                // The layout position at click time is what the listener receives, which can
                // differ from the bind-time position after the list changes.
                int pos = holder.getLayoutPosition();
                if (mOnItemClickListener != null) {

                    mOnItemClickListener.onItemClick(pos);

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mCheckList.size();
    }

    class CheckBoxListViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llCheck;
        private CheckBox cbCheck;
        private TextView tvCheckContent;

        public CheckBoxListViewHolder(View view) {
            super(view);

            llCheck = (LinearLayout) view.findViewById(R.id.ll_check);
            cbCheck = (CheckBox) view.findViewById(R.id.cb_check);
            tvCheckContent = (TextView) view.findViewById(R.id.tv_check_content);

        }

    }

    /**
     * Called after every checkbox toggle with the row's layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
