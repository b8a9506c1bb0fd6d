/*
 * RecyclerView adapter that shows a list of strings, one text view per row, and reports the tapped
 * row's position to an optional listener. The list is held by reference, not copied. setData swaps
 * it and redraws all rows.
 */
package com.nd.sdp.transaction.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

public class FilterGuideAdapter extends RecyclerView.Adapter<FilterGuideAdapter.PriorityViewHolder> {
    private Context mContext;
    private List<String> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public FilterGuideAdapter(Context context, List<String> list) {
        super();
        mContext = context;
        // A null list is allowed, and getItemCount then returns 0.
        mData = list;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setData(List<String> list) {
        mData = list;
        notifyDataSetChanged();
    }

    @Override
    public PriorityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.transaction_guide_item, parent, false);
        PriorityViewHolder holder = new PriorityViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final PriorityViewHolder holder, final int position) {
        holder.mTextView.setText(mData.get(position));
        // Only rows bound after setOnItemClickListener get a click handler. A listener set later
        // needs a rebind, for example through setData.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time, so it reflects the row's current
                    // place rather than the bind-time position.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class PriorityViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public PriorityViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_guide_item);
        }
    }

}
