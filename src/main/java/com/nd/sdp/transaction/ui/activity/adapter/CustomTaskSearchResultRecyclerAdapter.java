/*
 * Shows DailyTask search results with an optional trailing footer row for paging. When load-more
 * is enabled and at least one task exists, one extra row holds a single shared RelativeLayout. Its
 * content is swapped between the loading, load-failed and load-end views, and canLoadMore reports
 * whether the loading view is the one shown. setItems replaces the adapter's own copy of the list
 * and setLoadMoreData appends to it. A tap on the failed view restores the loading view and asks
 * the listener for more.
 */
package com.nd.sdp.transaction.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomTaskSearchResultRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids. getItemViewType only ever returns these two, so onCreateViewHolder never
     * reaches its null result.
     */
    public static final int TYPE_COMMON_VIEW = 100001;
    public static final int TYPE_FOOTER_VIEW = 100002;
    protected Context mContext;



    /**
     * Single container reused by every footer holder. It is created lazily, either when the footer
     * row is first created or when a footer view is first added.
     */
    private RelativeLayout mFooterLayout;
    private View mLoadingView;
    private View mLoadFailedView;
    private View mLoadEndView;
    private List<DailyTask> mStrings = new ArrayList<>();
    private OnLoadMoreListener mLoadMoreListener;

    /**
     * Fixed at construction. When it is false, no footer row is ever counted.
     */
    private boolean mOpenLoadMore;

    public void setItems(List<DailyTask> strings) {
        // Copies the given items into the adapter's own list, so later changes to the caller's
        // list are not seen. A null argument clears the list.
        mStrings.clear();
        if(strings!=null){
            mStrings.addAll(strings);
        }
        notifyDataSetChanged();
    }

    public CustomTaskSearchResultRecyclerAdapter(Context context, boolean isOpenLoadMore) {
        mContext = context;
        mOpenLoadMore = isOpenLoadMore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case TYPE_COMMON_VIEW:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_listitem_workload_apply,parent,false);
                viewHolder = new ViewHolderLog(v);
                break;
            case TYPE_FOOTER_VIEW:
                // The same container is handed to each footer holder, so the row shows whatever
                // child addFooterView last placed in it.
                if(mFooterLayout == null){
                    mFooterLayout = new RelativeLayout(mContext);
                }
                viewHolder = new ViewHolderFooter(mFooterLayout);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()){
            case TYPE_COMMON_VIEW:
                ViewHolderLog viewHolderLog = (ViewHolderLog) holder;
                viewHolderLog.bindView(position);
                break;
            case TYPE_FOOTER_VIEW:
                ViewHolderFooter viewHolderFooter = (ViewHolderFooter) holder;
                viewHolderFooter.bindView(position);
                break;
        }
    }



    @Override
    public int getItemCount() {
        // Five tasks with load-more on give six rows. Zero tasks give zero rows, with no footer.
        return mStrings.size()+ getFooterViewCount();
    }

    @Override public int getItemViewType(int position) {
        return isFooterView(position) ? TYPE_FOOTER_VIEW : TYPE_COMMON_VIEW;
    }

    /**
     * Detect if the current item is FooterView.
     */
    private boolean isFooterView(int position) {
        // Only the last row can be the footer. With five tasks and load-more on, position 5 is the
        // footer and positions 0 to 4 are tasks.
        return mOpenLoadMore && position >= getItemCount() - 1;
    }

    /**
     * Remove FooterView.
     */
    private void removeFooterView() {
        // Requires the container to exist. addFooterView creates it first when needed.
        mFooterLayout.removeAllViews();
    }

    /**
     * Add FooterView to RecyclerView.
     */
    private void addFooterView(View footerView) {
        if (footerView != null) {
            if (mFooterLayout == null) {
                mFooterLayout = new RelativeLayout(mContext);
            }
            // Clearing first keeps the container to one child, which canLoadMore relies on when it
            // checks child 0.
            removeFooterView();
            // Views inflated with a null parent carry no layout params, so full width and wrapped
            // height are set here.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mFooterLayout.addView(footerView, params);
        }
    }


    /**
     * Append more data to RecyclerView.
     */
    public void setLoadMoreData(List<DailyTask> datas){
        // Every new row is reported as inserted, with the footer too when the list was empty.
        int size = mStrings.size();
        // With five tasks, size is 5 and count is 6. Adding three makes the count 9, so rows 5 to
        // 7 are reported as inserted ahead of the footer. With no tasks before, the count goes
        // from 0 to 4 and four rows are reported from 0.
        int count = getItemCount();
        mStrings.addAll(datas);
        notifyItemRangeInserted(size, getItemCount() - count);
    }

    /**
     * Bind LoadingView.
     */
    public void setLoadingView(View loadingView){
        mLoadingView = loadingView;
        // Unlike the failed and end views, the loading view is placed in the footer as soon as it
        // is set.
        addFooterView(mLoadingView);
    }

    /**
     * Bind LoadingView.
     */
    public void setLoadingView(int loadingId){
        // Inflated without a parent; addFooterView supplies the layout params.
        setLoadingView(LayoutInflater.from(mContext).inflate(loadingId, null));
    }

    /**
     * Bind LoadFailedView.
     */
    public void setLoadFailedView(View loadFailedView){
        // Only stored here; it appears when loadFailed runs.
        mLoadFailedView = loadFailedView;
    }

    /**
     * Bind LoadFailedView.
     */
    public void setLoadFailedView(int loadFailedId){
        setLoadFailedView(LayoutInflater.from(mContext).inflate(loadFailedId, null));
    }

    /**
     * Bind LoadEndView.
     */
    public void setLoadEndView(View loadEndView) {
        // Only stored here; loadEnd puts it in the footer.
        mLoadEndView = loadEndView;
    }

    /**
     * Bind LoadEndView.
     */
    public void setLoadEndView(int loadEndId){
        setLoadEndView(LayoutInflater.from(mContext).inflate(loadEndId, null));
    }

    /**
     * Get FooterView Count.
     */
    public int getFooterViewCount() {
        // The footer row exists only when load-more is on and at least one task is listed.
        return mOpenLoadMore && !mStrings.isEmpty() ? 1 : 0;
    }

    /**
     * Set Load more listener.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener){
        // The listener is called only from the failed view's retry tap in this adapter.
        mLoadMoreListener = loadMoreListener;
    }

    /**
     * Load end.
     */
    public void loadEnd(){
        // Without an end view, loadEnd leaves the current footer content in place.
        if(mLoadEndView != null){
            addFooterView(mLoadEndView);
        }
    }

    /**
     * Can loadmore?
     */
    public boolean canLoadMore(){
        // True only while the loading view is the container's first child. After loadEnd or
        // loadFailed swaps it out, this returns false until the loading view is added again.
        if(mFooterLayout.getChildAt(0) == mLoadingView){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Load failed.
     */
    public void loadFailed() {
        addFooterView(mLoadFailedView);
        // The click listener is set again on each failure and replaces the earlier one.
        mLoadFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying swaps the loading view back first, so canLoadMore is true again during
                // the new request. The listener then receives true.
                addFooterView(mLoadingView);
                if(mLoadMoreListener != null){
                    mLoadMoreListener.onLoadMore(true);
                }
            }
        });
    }


    public interface OnItemViewClickListener {
        void onClick(View v, DailyTask task);
    }
    private OnItemViewClickListener mOnItemViewClickListener;

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener){
        mOnItemViewClickListener = onItemViewClickListener;
    }

    class ViewHolderLog extends RecyclerView.ViewHolder {
        ImageView mIvNewTag;
        TextView mTvTime;
        TextView mTvTaskTitle;
        TextView mBtnOperate;
        public ViewHolderLog(View v){
            super(v);
            mIvNewTag = (ImageView) v.findViewById(R.id.iv_new_tag);
            mTvTime = (TextView) v.findViewById(R.id.tv_time);
            mTvTaskTitle = (TextView) v.findViewById(R.id.tv_task_title);
            mBtnOperate = (TextView) v.findViewById(R.id.btn_operate);
        }
        public void bindView(final int position){
            // The tag icon shows only for customized tasks, and GONE lets the other views take its
            // space.
            mIvNewTag.setVisibility(mStrings.get(position).isCustomized() ? View.VISIBLE : View.GONE);
            mTvTaskTitle.setText( mStrings.get(position).getTaskName());
            mTvTime.setText(TimeUtil.getTime( mStrings.get(position),""));
            // The handler captures the position at bind time and reads the task from the adapter's
            // list when tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemViewClickListener != null){
                        mOnItemViewClickListener.onClick(view, mStrings.get(position));
                    }

                }
            });
        }

    }

    public class ViewHolderFooter extends RecyclerView.ViewHolder {
        public ViewHolderFooter(View v){
            super(v);
        }
        /**
         * Nothing to bind, because the footer's content is managed through addFooterView.
         */
        public void bindView(final int position){

        }
    }
}
