package com.nd.sdp.transaction.ui.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.transaction.sdk.bean.TaskState;

import java.util.List;

/**
 * The choices of a state filter dialog; the selected state is drawn in blue. Tapping a choice
 * makes it the only selected one and tells the listener.
 */
public class StateFilterAdapter extends RecyclerView.Adapter<StateFilterAdapter.ViewHolder> {

    /**
     * Receives the tapped state after it has been made the only selected one.
     */
    public interface OnFilterItemClickListener {
        void onItemClick(TaskState stateBean);
    }

    private final Context mContext;
    private final List<TaskState> mStates;
    private final OnFilterItemClickListener mListener;

    public StateFilterAdapter(Context context, List<TaskState> states, OnFilterItemClickListener listener) {
        mContext = context;
        mStates = states;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        // Converts 14 dp to pixels for the current screen density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each row's click handler closes over the state bound to it, so a tap acts on the state
        // that row is showing.
        final TaskState state = mStates.get(position);
        holder.tv.setText(state.getResId());
        holder.tv.setTextColor(state.isSelected() ? Color.parseColor("#38adff") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared by identity, so exactly the tapped instance ends up selected, even if
                // the list holds equal states.
                for (TaskState s : mStates) {
                    s.setSelected(s == state);
                }
                // Redraws every row, because the previously selected row has to lose its blue too.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemClick(state);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mStates == null ? 0 : mStates.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv;

        ViewHolder(TextView v) {
            super(v);
            tv = v;
        }
    }
}
