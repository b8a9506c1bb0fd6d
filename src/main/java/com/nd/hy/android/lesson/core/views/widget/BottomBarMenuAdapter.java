/*
 * Binds a list of BottomBarMenuItem to icon-and-title rows for the bottom bar's menu. The list is
 * held by reference, so changes made through getData show up after the owner calls
 * notifyDataSetChanged. A click stores the row's item in the clicked view's tag and then calls the
 * single registered listener, which reads the item back from that tag.
 */
package com.nd.hy.android.lesson.core.views.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.core.model.BottomBarMenuItem;

import java.util.List;

public class BottomBarMenuAdapter extends RecyclerView.Adapter<BottomBarMenuAdapter.MenuViewHolder> {

    private List<BottomBarMenuItem> mData;
    private View.OnClickListener mListener;

    @Override
    public MenuViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_lesson_item_bottom_bar_menu, parent, false);
        return new MenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final BottomBarMenuItem item = mData.get(position);
        holder.mIvIcon.setImageResource(item.getDrawableId());
        holder.mTvTitle.setText(item.getTextId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set at click time from the item captured at bind time, so a recycled
                // view reports the item it currently shows.
                v.setTag(item);
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setData is called, counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<BottomBarMenuItem> data) {
        this.mData = data;
    }

    public List<BottomBarMenuItem> getData() {
        return mData;
    }

    public void setOnItemClicklistener(View.OnClickListener l) {
        this.mListener = l;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon;
        TextView mTvTitle;

        public MenuViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
