package com.nd.sdp.transaction.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.transaction.sdk.bean.SearchHistoryLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history: one row per keyword searched before; tapping a row hands its log to the
 * listener.
 */
public class SearchLogRecyclerAdapter extends RecyclerView.Adapter<SearchLogRecyclerAdapter.ViewHolder> {

    public interface OnItemViewClickListener {
        void onClick(View v, SearchHistoryLog log);
    }

    private final List<SearchHistoryLog> mItems = new ArrayList<>();
    private OnItemViewClickListener mListener;

    /**
     * The items are copied into the adapter's own list. null clears it and notifyDataSetChanged
     * redraws every row.
     */
    public void setItems(List<SearchHistoryLog> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // This converts 12dp to pixels; for example, it gives 24px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The log is captured at bind time. setItems rebinds every row, so a click always reports
        // the row's current log.
        final SearchHistoryLog log = mItems.get(position);
        holder.tvKey.setText(log.getKey());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v, log);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvKey;

        ViewHolder(TextView v) {
            super(v);
            tvKey = v;
        }
    }
}
