package com.nd.sdf.activityui.participant.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdf.activityui.participant.view.ActActivityPartakeItemView;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;

import java.util.ArrayList;
import java.util.List;

/** The first few participants shown on an activity's detail page. */
public class ActActivityPartakeAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final List<ActActivityUserModule> mData = new ArrayList<>();
    private String mActivityId;

    public ActActivityPartakeAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setActivityId(String activityId) {
        mActivityId = activityId;
    }

    /**
     * Replaces the shown users rather than appending to them; null clears them.
     */
    public void addData(List<ActActivityUserModule> users) {
        mData.clear();
        if (users != null) {
            mData.addAll(users);
        }
        notifyDataSetChanged();
    }

    public void onDestroy() {
        mData.clear();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ActActivityUserModule getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever addData replaces the users.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new item view takes the activity id set at the time it is made; a recycled one is
        // reused as it is.
        ActActivityPartakeItemView view = convertView instanceof ActActivityPartakeItemView
                ? (ActActivityPartakeItemView) convertView
                : new ActActivityPartakeItemView(mActivity, mActivityId);
        ActActivityUserModule user = getItem(position);
        // No account lookup is done for a null entry.
        view.setData(user, user == null ? null : ActUserUtil.getUserById(user.getUid()));
        return view;
    }
}
