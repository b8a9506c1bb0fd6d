package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.base.pullrefresh.PullRefreshAdapter;
import com.nd.sdp.live.impl.play.infs.ISegmentFragmentCallback;

import java.util.List;

/**
 * A replay's segments by title; the one playing (the focused one) is selected, a click hands the
 * segment to the list.
 */
public class ReplaySegmentListAdapter extends PullRefreshAdapter<ReplaySegment> {
    private final ISegmentFragmentCallback callback;
    private String focusItemID;

    public ReplaySegmentListAdapter(Context context, ISegmentFragmentCallback callback, List<ReplaySegment> segments) {
        super(context, segments);
        this.callback = callback;
    }

    /**
     * Every row is rebound so the old focus is cleared and the new one is marked. A null id marks
     * no row.
     */
    public void setFocusItemID(String focusItemID) {
        this.focusItemID = focusItemID;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRowHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.live_item_replay_segment, parent, false)) {
        };
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final ReplaySegment item) {
        TextView title = (TextView) holder.itemView.findViewById(R.id.tv_title);
        title.setText(item.getTitle());
        // A segment with a null id is never selected, even when no focus is set.
        holder.itemView.setSelected(item.getSegment_id() != null && item.getSegment_id().equals(focusItemID));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind replaces the listener, so a recycled row hands over its current
                // segment.
                callback.onDisplayInnerItemClick(item);
            }
        });
    }
}
