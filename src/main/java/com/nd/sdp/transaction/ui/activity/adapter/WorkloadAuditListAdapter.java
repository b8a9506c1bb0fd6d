package com.nd.sdp.transaction.ui.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.TaskState;
import com.nd.sdp.transaction.ui.widget.StatisticsTaskItemView;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The workload audit list: one group per approval state ("waiting" / "approved", with the count),
 * the group's custom tasks under it.
 */
public class WorkloadAuditListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<TaskState> mGroups = new ArrayList<>();
    private final List<List<DailyTask>> mChildren = new ArrayList<>();

    public WorkloadAuditListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The two lists are parallel: children.get(i) holds the tasks of groups.get(i). If either list
     * is null, both are cleared and the list shows empty.
     */
    public void setData(List<TaskState> groups, List<List<DailyTask>> children) {
        mGroups.clear();
        mChildren.clear();
        if (groups != null && children != null) {
            mGroups.addAll(groups);
            mChildren.addAll(children);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looked up by group position, so children needs an entry for every group. A null entry
        // counts as zero tasks.
        List<DailyTask> list = mChildren.get(groupPosition);
        return list == null ? 0 : list.size();
    }

    @Override
    public TaskState getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public DailyTask getChild(int groupPosition, int childPosition) {
        // Out-of-range positions give null here rather than an exception.
        if (groupPosition < 0 || groupPosition >= mChildren.size()) {
            return null;
        }
        List<DailyTask> list = mChildren.get(groupPosition);
        return list == null || childPosition < 0 || childPosition >= list.size() ? null : list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change when the data changes, which matches hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
        tv.setPadding(pad * 2, pad, pad, pad);
        tv.setTextColor(Color.parseColor("#666666"));
        // The label is the state's name followed by its task count, e.g. "Approved (3)".
        tv.setText(mContext.getString(getGroup(groupPosition).getResId()) + " (" + getChildrenCount(groupPosition) + ")");
        return tv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        StatisticsTaskItemView view = convertView instanceof StatisticsTaskItemView
                ? (StatisticsTaskItemView) convertView : new StatisticsTaskItemView(mContext);
        // Each task row is bound with today's date, read at the moment the row is bound.
        view.bindData(getChild(groupPosition, childPosition), TimeUtil.formatDate(System.currentTimeMillis(), TimeUtil.DAY_PATTERN));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
