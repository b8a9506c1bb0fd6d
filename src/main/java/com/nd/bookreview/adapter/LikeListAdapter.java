/*
 * Shows a list of interaction records as rows with an avatar and a user name, filling in the
 * real-item hooks of a load-more RecyclerView base adapter. Items live in mDatas; the add, delete
 * and clear methods change that list and then call notifyDataSetChanged, and the bind step reads
 * the same list by position. Each row loads its avatar and name by the record's uid, and tapping
 * the avatar opens that user's main page.
 */
package com.nd.bookreview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.bookreview.manager.UserManager;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public class LikeListAdapter extends LoadMoreRecycleViewAdapter<LikeListAdapter.RecommendBookHolder> {
    /**
     * Backing list in display order, read by both getRealItemCount and onBindRealViewHolder; any
     * change to it needs a notifyDataSetChanged afterwards, as the methods below do.
     */
    private List<CmtIrtInterAction> mDatas = new ArrayList<>();
    private static final String TAG = LikeListAdapter.class.getName();
    private LayoutInflater mInflater;
    private Context mContext;


    public LikeListAdapter(Context context) {
        super(context);
        mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getRealItemViewType(int position) {
        // Every row uses the same layout, so one view type is enough.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.bookreview_item_reviewdetail_like, parent, false);
        return new RecommendBookHolder(itemView);
    }

    @Override
    public void onBindRealViewHolder(RecommendBookHolder holder, int position) {
        // The record is final so the click listener below can capture it; each bind installs a
        // fresh listener, so a recycled holder opens the user of its current row.
        final CmtIrtInterAction cmtIrtInterAction = mDatas.get(position);
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                ActivitySkipManager.skipToPersonMainPage(mContext, cmtIrtInterAction.getUid());
            }
        });
        ContentServiceAvatarManager.displayAvatar(cmtIrtInterAction.getUid(),holder.mIvAvatar);

        // The name view is tagged with this row's id before displayUserInfo is called, and that
        // call gets the same id along with the uid.
        holder.mTvName.setTag(cmtIrtInterAction.getId());
        UserManager.getInstance().displayUserInfo(holder.mTvName,cmtIrtInterAction.getUid(),cmtIrtInterAction.getId());
    }

    @Override
    public int getRealItemCount() {
        return mDatas.size();
    }

    public void addData(CmtIrtInterAction comment) {
        if (comment != null) {
            mDatas.add(comment);
            notifyDataSetChanged();
        }
    }

    public void addDataAtStart(CmtIrtInterAction comment) {
        if (comment != null) {
            // Index 0 puts the record before all others, e.g. [a, b] becomes [c, a, b].
            mDatas.add(0, comment);
            notifyDataSetChanged();
        }
    }

    public void deleteData(CmtIrtInterAction comment) {
        // Iterates a copy because removing from mDatas while looping over it would throw
        // ConcurrentModificationException; every record whose id equals the given one is removed,
        // so duplicates go together, and the list is refreshed even if nothing matched.
        List<CmtIrtInterAction> tempList = new ArrayList<>();
        tempList.addAll(mDatas);
        for (CmtIrtInterAction temp : tempList) {
            if (temp.getId().equals(comment.getId())) {
                mDatas.remove(temp);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(List<CmtIrtInterAction> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }


    class RecommendBookHolder extends RecyclerView.ViewHolder {
        public ImageView mIvAvatar;
        public TextView mTvName;


        public RecommendBookHolder(View itemView) {
            super(itemView);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }
}
