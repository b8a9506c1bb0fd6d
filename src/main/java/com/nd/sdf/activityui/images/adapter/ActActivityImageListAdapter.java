package com.nd.sdf.activityui.images.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdf.activityui.images.view.ActActivityImageItemGroupView;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;

import java.util.ArrayList;
import java.util.List;

/** The picture wall: one row per upload group (a module and its images), uploads in progress first. */
public class ActActivityImageListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The one backing list. getData returns it itself, not a copy.
     */
    private final List<ActActivityImageModule> mData = new ArrayList<>();
    private int mItemSize;
    private int mItemMargin;

    public ActActivityImageListAdapter(Context context) {
        mContext = context;
    }

    /** Replaces (reset) or extends the list. */
    public void addData(boolean reset, List<ActActivityImageModule> list) {
        if (reset) {
            mData.clear();
        }
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Local files being uploaded go on top. */
    public void addUploadData(List<ActActivityImageModule> uploads) {
        if (uploads != null) {
            // Inserted at index 0 in the given order, ahead of loaded rows. A null list changes
            // nothing and notifies nothing.
            mData.addAll(0, uploads);
            notifyDataSetChanged();
        }
    }

    public void setItemSize(int itemSize, int itemMargin) {
        mItemSize = itemSize;
        mItemMargin = itemMargin;
        notifyDataSetChanged();
    }

    public List<ActActivityImageModule> getData() {
        return mData;
    }

    public void refreshProgress(String filePath, long cur, long total) {
        for (ActActivityImageModule m : mData) {
            // Every row with that path is updated. A null path matches none.
            if (filePath != null && filePath.equals(m.getFilePath())) {
                // Percent in long arithmetic, so cur * 100 cannot overflow int. For example, 512
                // of 2048 gives 25. A total of 0 or less gives 0.
                m.setProgress(total <= 0 ? 0 : (int) (cur * 100 / total));
            }
        }
        notifyDataSetChanged();
    }

    public void updateUploadSuccess(ActActivityImageModule uploaded, String filePath) {
        for (int i = 0; i < mData.size(); i++) {
            ActActivityImageModule m = mData.get(i);
            // The uploaded module replaces the local row in place. A null or empty path matches
            // none.
            if (!TextUtils.isEmpty(filePath) && filePath.equals(m.getFilePath())) {
                mData.set(i, uploaded);
            }
        }
        notifyDataSetChanged();
    }

    public void doDestroy() {
        // Does not notify the list.
        mData.clear();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ActActivityImageModule getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when uploads are inserted on top.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActActivityImageItemGroupView view = convertView instanceof ActActivityImageItemGroupView
                ? (ActActivityImageItemGroupView) convertView
                : new ActActivityImageItemGroupView(mContext, mItemSize, mItemMargin);
        view.setData(getItem(position));
        return view;
    }
}
