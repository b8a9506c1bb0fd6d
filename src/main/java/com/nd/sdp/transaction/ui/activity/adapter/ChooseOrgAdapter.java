package com.nd.sdp.transaction.ui.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.transaction.sdk.bean.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the groups (organisations) to choose from; the selected one is drawn in blue.
 */
public class ChooseOrgAdapter extends RecyclerView.Adapter<ChooseOrgAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    private final List<Group> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public ChooseOrgAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The items are copied into the adapter's own list. null clears it.
     */
    public void setData(List<Group> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        // This converts 12dp to pixels; for example, it gives 36px at density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Group group = mData.get(position);
        holder.tvName.setText(group.getName());
        // The colour follows each group's isSelect flag. This adapter never changes the flag, so
        // the listener must update the groups and call setData to recolour.
        holder.tvName.setTextColor(group.isSelect() ? Color.parseColor("#38adff") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, since rows may
                // have moved. NO_POSITION means the row is being removed, so the click is ignored.
                int p = holder.getAdapterPosition();
                if (mListener != null && p != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(p);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(TextView v) {
            super(v);
            tvName = v;
        }
    }
}
