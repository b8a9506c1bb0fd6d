package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.List;

/**
 * The rows of a my-study list (title and progress), and, while the list pages, a footer that tells
 * the load state: 0 loading, 1 failed (a tap retries), 2 all loaded, 3 more to load.
 */
public class EleStudyMineLearningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected final Context mContext;
    private final EleStudyMineOnClickListener mListener;
    private List<LearningUnit> mData;
    private boolean mCanPage;
    /**
     * Starts at 3, more to load. Only 0–3 are valid, because the footer text is picked by this
     * index.
     */
    private int mLoadState = 3;

    public EleStudyMineLearningAdapter(Context context, List<LearningUnit> data, EleStudyMineOnClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    /**
     * This does not notify the list, so call a notify method after replacing the data.
     */
    public void setData(List<LearningUnit> data) {
        mData = data;
    }

    public void setCanPage(boolean canPage) {
        mCanPage = canPage;
    }

    public int getLoadState() {
        return mLoadState;
    }

    /**
     * The footer sits just after the rows, at mData.size(). Without paging there is no footer, so
     * nothing is refreshed.
     */
    public void setBottomState(int state) {
        mLoadState = state;
        if (mCanPage) {
            notifyItemChanged(mData.size());
        }
    }

    @Override
    public int getItemCount() {
        // Ten rows with paging give eleven items, the last one being the footer.
        return mData.size() + (mCanPage ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? R.layout.ele_mystudy_list_item : R.layout.ele_mystudy_list_footer;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // The footer layout's root view must be a TextView.
            bindFooter((TextView) holder.itemView);
            return;
        }
        final LearningUnit unit = mData.get(position);
        ((TextView) holder.itemView.findViewById(R.id.ele_mystudy_item_title)).setText(unit.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.ele_mystudy_item_status)).setText(statusOf(unit));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unit's type becomes the item's kind, which is null for types that open no
                // page.
                mListener.onItemClick(new EleStudyListItem(unit.getId(), unit.getTitle(), unit.getType()));
            }
        });
    }

    /** The text beside a unit's title. */
    protected CharSequence statusOf(LearningUnit unit) {
        return unit.getStatus();
    }

    private void bindFooter(TextView footer) {
        int[] texts = {R.string.ele_mystudy_list_loading, R.string.ele_mystudy_list_load_fail,
                R.string.ele_mystudy_list_no_more, R.string.ele_mystudy_list_more};
        // Indexed by mLoadState, so any state outside 0–3 throws here.
        footer.setText(texts[mLoadState]);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap is passed on, whatever the load state.
                mListener.onBottomLoadMoreClick();
            }
        });
    }
}
