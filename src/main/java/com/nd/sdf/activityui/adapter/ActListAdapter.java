package com.nd.sdf.activityui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.sdf.activityui.utils.OnActivityItemClickListener;
import com.nd.sdf.activityui.view.items.ActBaseActivityItemView;
import com.nd.sdf.activityui.view.items.ActSmallPicItemViewImp;
import com.nd.sdf.activityui.view.items.ICreateActivityItemView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import io.github.dorvavio.widget.PRecyclerView;

/** Binds activities to rows made by the configured row factory. */
public class ActListAdapter implements PRecyclerView.IAdapter<PRecyclerView.PViewHolder, ActivityModule> {
    private final Context mContext;
    private final ICreateActivityItemView mItemViewCreator;
    private OnActivityItemClickListener mListener;

    public ActListAdapter(Context context, ICreateActivityItemView itemViewCreator) {
        mContext = context;
        mItemViewCreator = itemViewCreator == null ? new ActSmallPicItemViewImp() : itemViewCreator;
    }

    public void setOnItemClickListener(OnActivityItemClickListener listener) {
        mListener = listener;
    }

    /** One row type, taken from the range that PRecyclerView leaves to its users. */
    @Override
    public int getItemViewType(int pos) {
        return PRecyclerView.USER_TYPE_START;
    }

    @Override
    public PRecyclerView.PViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActBaseActivityItemView view = mItemViewCreator.createItemView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PRecyclerView.PViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PRecyclerView.PViewHolder vh, int pos, ActivityModule obj) {
        ActBaseActivityItemView view = (ActBaseActivityItemView) vh.itemView;
        view.setOnActivityItemClickListener(mListener);
        view.setData(obj, pos, obj != null && obj.isShowDelete());
    }

    @Override
    public long getItemId(int pos, ActivityModule obj) {
        return obj == null || obj.getActivityId() == null ? pos : obj.getActivityId().hashCode();
    }
}
