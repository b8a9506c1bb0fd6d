package com.nd.sdp.transaction.ui.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.sdp.transaction.sdk.bean.MultiMediaAttachInfo;
import com.nd.sdp.transaction.ui.widget.attachView.AttachViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of a feedback's attachments (images, audio, video): each cell is the attach view
 * that {@link AttachViewFactory} makes for the attachment's type, in edit mode (deletable) or not.
 */
public class MultiMediaAdapter extends BaseAdapter {

    private final Context mContext;
    private final AttachViewFactory.onAttachActionListener mListener;
    private boolean mIsEditMode;
    private final ArrayList<MultiMediaAttachInfo> mAttachInfos = new ArrayList<>();

    public MultiMediaAdapter(Context context, GridView gridView, boolean isEditMode,
                             AttachViewFactory.onAttachActionListener listener) {
        mContext = context;
        mIsEditMode = isEditMode;
        mListener = listener;
    }

    /**
     * No notifyDataSetChanged here; the caller must call it after setting the list.
     */
    public void setUploadAttachInfos(List<MultiMediaAttachInfo> infos) {
        mAttachInfos.clear();
        if (infos != null) {
            mAttachInfos.addAll(infos);
        }
    }

    /**
     * This returns the adapter's own list, not a copy. Changes made through it appear after the
     * next notifyDataSetChanged.
     */
    public ArrayList<MultiMediaAttachInfo> getAttachInfoList() {
        return mAttachInfos;
    }

    public void setIsEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
    }

    @Override
    public int getCount() {
        return mAttachInfos.size();
    }

    @Override
    public MultiMediaAttachInfo getItem(int position) {
        return mAttachInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type = getItem(position).attachType;
        // Recycled view types must lie within 0 to getViewTypeCount() - 1. Any other attach type
        // is mapped to type 0 so it stays in range.
        return type >= 0 && type < 3 ? type : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MultiMediaAttachInfo info = getItem(position);
        View view = convertView;
        // A recycled view is reused only if it is an AttachView. Otherwise the factory builds one
        // for this attachment's type.
        if (!(view instanceof AttachViewFactory.AttachView)) {
            view = AttachViewFactory.createAttachView(mContext, info, mListener);
            if (view == null) {
                // When the factory has no view for the type, a blank cell is shown without data.
                view = new View(mContext);
                return view;
            }
        }
        // A fresh config is built on every bind, so setIsEditMode takes effect on the next redraw.
        AttachViewFactory.AttachViewConfig config = new AttachViewFactory.AttachViewConfig();
        config.isEditMode = mIsEditMode;
        ((AttachViewFactory.AttachView) view).setData(info, config);
        return view;
    }
}
