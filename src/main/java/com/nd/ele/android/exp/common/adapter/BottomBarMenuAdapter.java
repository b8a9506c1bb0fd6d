/*
 * Feeds bottom-bar menu entries into a RecyclerView. Each row inflates an icon-and-title layout
 * and shows the entry's drawable and string resources. On a tap, the row stores its entry in the
 * clicked view's tag and then hands the view to one shared click listener. The list is held by
 * reference, so callers that change it must notify the adapter themselves.
 */
package com.nd.ele.android.exp.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.model.BottomBarMenuItem;

import java.util.List;

/**
 * 底部栏菜单适配器
 */
public class BottomBarMenuAdapter extends RecyclerView.Adapter<BottomBarMenuAdapter.MenuViewHolder>{

    /**
     * Held by reference, not copied. setData does not notify, so after replacing or changing the
     * list the caller must call notifyDataSetChanged.
     */
    private List<BottomBarMenuItem> mData;
    private View.OnClickListener mListener;


    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_com_item_bottom_bar_menu,
                parent, false);
        return new MenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final BottomBarMenuItem item = mData.get(position);
        holder.mIvIcon.setImageResource(item.getDrawableId());
        holder.mTvTitle.setText(item.getTextId());
        // A new listener is built on every bind so that it captures this row's item. The item goes
        // into the view's tag just before forwarding, which is how the receiver learns which entry
        // was tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(item);
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the RecyclerView draws nothing instead of
        // failing on null.
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<BottomBarMenuItem> data) {
        mData = data;
    }

    public List<BottomBarMenuItem> getData() {
        return mData;
    }

    public void setOnItemClicklistener(View.OnClickListener l) {
        mListener = l;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder{

        ImageView mIvIcon;
        TextView mTvTitle;

        public MenuViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
