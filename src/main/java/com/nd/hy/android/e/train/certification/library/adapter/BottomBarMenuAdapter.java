/*
 * Shows bottom bar menu items in a RecyclerView, each as an icon and a title read from resource
 * ids on a BottomBarMenuItem. Taps go to one shared View.OnClickListener. Before forwarding the
 * tap, the adapter sets the tapped item as the clicked view's tag. setData only stores the list.
 * Refreshing the view after a swap is left to the caller through RecyclerView's notify methods.
 */
package com.nd.hy.android.e.train.certification.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.e.train.certification.data.model.BottomBarMenuItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class BottomBarMenuAdapter extends RecyclerView.Adapter<BottomBarMenuAdapter.MenuViewHolder> {

    /**
     * Stays null until setData is called, and getItemCount then reports zero, so binding never
     * reaches the list while it is null.
     */
    private List<BottomBarMenuItem> mData;
    /**
     * Read at click time rather than at bind time, so a listener set after rows are bound still
     * receives their taps; null means taps are ignored.
     */
    private View.OnClickListener mListener;

    public BottomBarMenuAdapter(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_etc_item_bottom_bar_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // Final so the anonymous listener captures this position's item; rebinding a recycled
        // holder installs a new listener with the new item.
        final BottomBarMenuItem item = mData.get(position);
        holder.mIvIcon.setImageResource(item.getDrawableId());
        holder.mTvTitle.setText(item.getTextId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Set before forwarding so the shared listener can get the item back with
                // v.getTag() and cast it to BottomBarMenuItem.
                v.setTag(item);
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    @Override public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<BottomBarMenuItem> data) {
        this.mData = data;
    }

    public List<BottomBarMenuItem> getData() {
        return mData;
    }

    public void setOnItemClicklistener(View.OnClickListener l) {
        mListener = l;
    }

    /**
     * Finds the icon and title views once per created row, so binding only assigns resources.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvIcon;

        TextView mTvTitle;

        public MenuViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView)itemView.findViewById(R.id.iv_icon);
            mTvTitle = (TextView)itemView.findViewById(R.id.tv_title);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
