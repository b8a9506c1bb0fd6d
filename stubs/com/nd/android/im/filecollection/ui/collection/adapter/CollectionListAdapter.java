/*
 * Stand-in for the file collection UI library's CollectionListAdapter, which is outside code: the entries of the directory shown; while picking, only the enabled ones can be checked.
 */
package com.nd.android.im.filecollection.ui.collection.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.item.viewFactory.download.IDownloadViewFactory;
import com.nd.android.im.filecollection.ui.collection.item.viewHolder.BaseCollectionViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdapter extends RecyclerView.Adapter<BaseCollectionViewHolder> {

    /** Told of taps on the entries. */
    public interface OnItemListener {
        void onClick(ICSEntity entity);

        void onLongClick(ICSEntity entity);
    }

    private IDownloadViewFactory<BaseCollectionViewHolder> mFactory;
    private final OnItemListener mListener;
    private final List<ICSEntity> mData = new ArrayList<>();
    private final List<ICSEntity> mEnabled = new ArrayList<>();
    private final List<ICSEntity> mChecked = new ArrayList<>();
    private boolean mPicking;

    public CollectionListAdapter(IDownloadViewFactory<BaseCollectionViewHolder> factory, OnItemListener listener) {
        mFactory = factory;
        mListener = listener;
    }

    public void setFactory(IDownloadViewFactory<BaseCollectionViewHolder> factory) {
        mFactory = factory;
        notifyDataSetChanged();
    }

    public void setData(List<ICSEntity> data, boolean append) {
        if (!append) {
            mData.clear();
            mChecked.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<ICSEntity> getDataList() {
        return new ArrayList<>(mData);
    }

    /** The entries that may be checked while picking. */
    public void setEnabledDataList(List<ICSEntity> enabled) {
        mEnabled.clear();
        mEnabled.addAll(enabled);
        notifyDataSetChanged();
    }

    public void setPicking(boolean picking) {
        mPicking = picking;
        mChecked.clear();
        notifyDataSetChanged();
    }

    public boolean isPicking() {
        return mPicking;
    }

    public List<ICSEntity> getCheckedList() {
        return new ArrayList<>(mChecked);
    }

    @Override
    public int getItemViewType(int position) {
        return mFactory.getViewType(mData.get(position));
    }

    @Override
    public BaseCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mFactory.createViewHolder(parent.getContext(), parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseCollectionViewHolder holder, int position) {
        final ICSEntity entity = mData.get(position);
        holder.bind(entity, mPicking && mEnabled.contains(entity), mChecked.contains(entity));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPicking) {
                    mListener.onClick(entity);
                } else if (mEnabled.contains(entity)) {
                    if (!mChecked.remove(entity)) {
                        mChecked.add(entity);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!mPicking) {
                    mListener.onLongClick(entity);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
