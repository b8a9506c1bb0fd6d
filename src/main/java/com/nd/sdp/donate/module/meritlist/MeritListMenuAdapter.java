/*
 * A list adapter for the project popup that holds its rows. When a row is tapped, it broadcasts
 * the chosen project id locally for MeritListActivity to apply, then closes the popup. The row
 * whose id equals the activity's mProjectId gets the selected background colour.
 */
package com.nd.sdp.donate.module.meritlist;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.donatesdk.bean.ProjectInfo;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

public class MeritListMenuAdapter extends BaseAdapter {
    private final MeritListActivity mContext;
    /**
     * getmDatas exposes this list, and MeritListMenu changes it directly before calling
     * notifyDataSetChanged itself.
     */
    private final List<ProjectInfo> mDatas = new ArrayList<>();
    private final MeritListMenu mHost;

    public List<ProjectInfo> getmDatas() {
        return mDatas;
    }

    public MeritListMenuAdapter(MeritListActivity context, MeritListMenu host) {
        this.mContext = context;
        this.mHost = host;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public ProjectInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are not used, so every row reports 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A recycled row keeps its holder in the view tag, so the name view is looked up only
        // once, when the row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.donate_layout_list_item_merit_menu, parent, false);
            holder = new ViewHolder();
            holder.itemNameTv = (TextView) convertView.findViewById(R.id.merit_menu_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProjectInfo info = getItem(position);
        holder.itemNameTv.setText(info.getName());

        // Every id must be non-null. The all-projects row has id "", so it is highlighted when no
        // project is selected.
        if (info.getId().equals(mContext.mProjectId)) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.donate_merit_menu_selected));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.donate_merit_menu_normal));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String projectId = info.getId();
                // This is set before sending, so the receiver's setItemTextBasedOnMerit can use
                // the chosen project's name.
                mContext.mProjectInfo = info;

                Intent intent = new Intent();
                intent.putExtra("project_id", projectId);
                intent.setAction("com.nd.sdp.donate.openMeritFragment");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                // Dismissing calls the activity's onDismiss, which restores the window alpha.
                mHost.dismiss();
            }
        });


        return convertView;
    }

    private static class ViewHolder {
        private TextView itemNameTv;
    }

    /**
     * A null list is ignored. After new rows arrive, the height is worked out again and applied to
     * the popup if it is already open.
     */
    public void addDatas(List<ProjectInfo> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
            int height = mHost.setMeritListMenuHeight();
            if (mHost.isShowing()) {
                mHost.update(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
        }
    }

    public void clearDatas() {
        mDatas.clear();
    }

    /**
     * Returns the index of the row whose id matches the current project, and 0 when the id is
     * empty or not found. With rows [all, A, B] and B selected, the result is 2.
     */
    public int getCurrentPositionOnMenu() {
        String projectId = mContext.mProjectId;
        int index = 0;
        if (!TextUtils.isEmpty(projectId)) {
            for (ProjectInfo p : mDatas) {
                if (p.getId().equals(projectId)) {
                    index = mDatas.indexOf(p);
                    break;
                }
            }
        }
        return index;
    }
}
