/*
 * Renders a list of per-user book review report cards in a RecyclerView, one card per
 * BookReviewUserData, through the real-item hooks that its load-more base class uses for view
 * type, holder creation, binding and count. The adapter holds the caller's list by reference, so
 * addData and clearData change that same list and then refresh the whole view. Each bind fills in
 * the report date, the avatar and a period line, then shows or hides each statistic depending on
 * whether its count is -1. Tapping a card's check-more view hands that card's record to the
 * OnCheckMoreListener given at construction.
 */
package com.nd.bookreview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.forum.bean.bookreview.BookReviewUserData;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.utils.common.DateUtil;
import com.nd.contentService.ContentServiceAvatarManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BookReviewReportAdapter extends LoadMoreAndNoRecycleViewAdapter<BookReviewReportAdapter.ViewHolder> {
    /**
     * The list passed to the constructor, kept without copying; every position the adapter binds
     * indexes into it.
     */
    private final List<BookReviewUserData> mValues;
    private final OnCheckMoreListener mListener;
    private final LayoutInflater mInflater;
    private Context mContext;

    public BookReviewReportAdapter(Context context, List<BookReviewUserData> items, OnCheckMoreListener listener) {
        super(context);
        mValues = items;
        mListener = listener;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getRealItemViewType(int position) {
            // Every card uses the same layout, so one view type is reported for all positions.
            return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent,
                                             int viewType) {
                View view = mInflater.inflate(R.layout.bookreview_item_bookreview_report, parent, false);
                return new ViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(final ViewHolder holder, final int position) {
                // Records the bound item on the holder; the final local below is what the click
                // listener captures, so a tap reports the record bound in this call.
                holder.mItem = mValues.get(position);
                final BookReviewUserData bookReviewUserData = holder.mItem;
                holder.mReportTimeView.setText(DateUtil.getReportCreateTime(holder.mItem.getCreateTime()));
                ContentServiceAvatarManager.displayAvatar(holder.mItem.getUserId(), holder.mAvarImageView);
                // The type string goes through Integer.parseInt, so it must hold a decimal integer
                // or binding throws NumberFormatException. The parsed value and the start time are
                // both passed to DateUtil.getStatisticTime to build the period text.
                holder.mReportTimeDetailView.setText(String.format(mContext.getResources().getString(R.string.bookreview_review_count_report),
                        DateUtil.getStatisticTime(holder.mItem.getStartTime(),Integer.parseInt(holder.mItem.getType()))));
                // A count of -1 marks the statistic as absent and hides its whole row. The VISIBLE
                // branch is needed too, because a recycled holder may still have the row hidden
                // from an earlier item.
                if(holder.mItem.getUserThreadNum()!=-1){
                    holder.mPublishReviewNumTv.setText(Integer.toString(holder.mItem.getUserThreadNum()));
                    holder.mPublishReviewLl.setVisibility(View.VISIBLE);
                }
                else{
                    holder.mPublishReviewLl.setVisibility(View.GONE);
                }
                if(holder.mItem.getUserPraisedNum()!=-1){
                    holder.mReviewPraiseNumTv.setText(Integer.toString(holder.mItem.getUserPraisedNum()));
                    holder.mReviewPraiseLl.setVisibility(View.VISIBLE);
                }
                else{
                    holder.mReviewPraiseLl.setVisibility(View.GONE);
                }
                if(holder.mItem.getUserPostNum()!=-1){
                    holder.mRecommendBookNumTv.setText(Integer.toString(holder.mItem.getUserPostNum()));
                    holder.mRecommendBookLl.setVisibility(View.VISIBLE);
                }
                else{
                    holder.mRecommendBookLl.setVisibility(View.GONE);
                }


                // The praise rank line follows the same -1 rule, with the rank inserted into the
                // bookreview_usr_parise format string.
                if(holder.mItem.getUserPraisedRank()!=-1){
                    holder.mUsrPraiseTv.setVisibility(View.VISIBLE);
                    holder.mUsrPraiseTv.setText(String.format(mContext.getResources().getString(R.string.bookreview_usr_parise),
                            Integer.toString(holder.mItem.getUserPraisedRank())));

                }
                else{
                    holder.mUsrPraiseTv.setVisibility(View.GONE);
                }

                // Only the user count decides visibility here; when it is shown, both the user
                // count and the post count are formatted into the line.
                if(holder.mItem.getPostUsernum()!=-1){
                    holder.mUsrRecommendTv.setVisibility(View.VISIBLE);
                    holder.mUsrRecommendTv.setText(String.format(mContext.getResources().getString(R.string.bookreview_usr_recommend),
                            Integer.toString(holder.mItem.getPostUsernum()),
                            Integer.toString(holder.mItem.getPostNum())));
                }
                else {
                    holder.mUsrRecommendTv.setVisibility(View.GONE);
                }

                if(holder.mItem.getThreadUsrNum()!=-1){
                    holder.mUsrReviewTv.setVisibility(View.VISIBLE);
                    holder.mUsrReviewTv.setText(String.format(mContext.getResources().getString(R.string.bookreview_usr_thread),
                            Integer.toString(holder.mItem.getThreadUsrNum()),
                            Integer.toString(holder.mItem.getThreadNum())));
                }
                else{
                    holder.mUsrReviewTv.setVisibility(View.GONE);
                }

                // A new listener is set on every bind, replacing the one left from the holder's
                // previous item.
                holder.mCheckMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onCheckMoreClicked(bookReviewUserData);
                    }
                });
    }

    /**
     * Sorts the incoming batch in place, newest createTime first, and appends it after the items
     * already held; earlier items are not re-sorted. For example, a batch with create times 5, 9
     * and 7 is appended as 9, 7, 5. A null list is ignored without a refresh.
     */
    public void addData(final List<BookReviewUserData> list){
        //处理排序
        if(list != null){
            Collections.sort(list, new Comparator<BookReviewUserData>() {
                @Override
                public int compare(BookReviewUserData o1, BookReviewUserData o2) {
                    // Newest first; equal create times compare as 0.
                    return o1.getCreateTime() > o2.getCreateTime()? -1
                            : (o1.getCreateTime() < o2.getCreateTime()? 1 : 0);
                }
            });
            mValues.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the shared list, which is the same list the caller passed in, and redraws.
     */
    public void clearData(){
        mValues.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getRealItemCount() {
        return mValues.size();
    }

    /**
     * Callback for the check-more link; it receives the record of the card whose link was tapped.
     */
    public interface OnCheckMoreListener {
        void onCheckMoreClicked(BookReviewUserData bookReviewUserData);
    }

    /**
     * Caches the card's views once per inflated layout so binding skips repeated findViewById
     * lookups; mItem holds the record most recently bound.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        final View mView;
        final ImageView mAvarImageView;
        final TextView mReportTimeView;
        final TextView mReportTimeDetailView;
        final TextView mPublishReviewNumTv;
        final TextView mReviewPraiseNumTv;
        final TextView mRecommendBookNumTv;
        final TextView mUsrPraiseTv;
        final TextView mUsrRecommendTv;
        final TextView mUsrReviewTv;
        final TextView mCheckMore;
        final LinearLayout mPublishReviewLl;
        final LinearLayout mReviewPraiseLl;
        final LinearLayout mRecommendBookLl;
        BookReviewUserData mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mAvarImageView = (ImageView) view.findViewById(R.id.ivAvatar);
            mReportTimeView = (TextView) view.findViewById(R.id.report_time);
            mReportTimeDetailView = (TextView) view.findViewById(R.id.report_time_detail);
            mPublishReviewNumTv = (TextView) view.findViewById(R.id.publish_review_num);
            mReviewPraiseNumTv = (TextView) view.findViewById(R.id.review_praise_num);
            mRecommendBookNumTv = (TextView) view.findViewById(R.id.recommend_book_num);
            mUsrPraiseTv = (TextView) view.findViewById(R.id.usr_get_praise_tv);
            mUsrRecommendTv = (TextView) view.findViewById(R.id.usr_recommend_books_tv);
            mUsrReviewTv = (TextView) view.findViewById(R.id.usr_review_tv);
            mCheckMore = (TextView) view.findViewById(R.id.search_more);
            mPublishReviewLl = (LinearLayout) view.findViewById(R.id.publish_review_layout);
            mReviewPraiseLl = (LinearLayout) view.findViewById(R.id.review_praise_layout);
            mRecommendBookLl = (LinearLayout) view.findViewById(R.id.recommend_book_layout);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

}
