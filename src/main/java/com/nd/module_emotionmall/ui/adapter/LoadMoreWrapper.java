/*
 * Wraps another adapter and adds one footer row after its items that shows the load state and asks
 * for the next page. getItemCount adds the footer only when the inner adapter has items, and
 * isLoadMorePosition marks every position past the inner count as the footer. Binding the footer
 * in state 0 or 3 sets state 1 and calls the listener, and the caller reports the result with
 * setLoadState, which redraws the footer it last bound.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自动加载更多功能类.
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every inner row reports this type, so the inner adapter's onCreateViewHolder receives 1001
     * rather than its own view types.
     */
    private final int normalViewType = 1001;
    private RecyclerView.Adapter innerAdapter;
    /**
     * The most recently bound footer, kept so setLoadState can redraw it at once; it stays null
     * until the footer is first bound.
     */
    private FooterHolder footerHolder;

    //上拉加载更多
    private final int loadMoreViewType = 1000;

    /**
     * The Load state: 0 正在加载, 1 加载完成, 2 加载到底, 3 加载失败, 4 隐藏.
     */
    private int loadState;
    /**
     * Null is ignored by setOnLoadMoreListener, so once set the listener cannot be cleared.
     */
    private OnLoadMoreListener loadMoreListener;

    /**
     * Instantiates a new Load more wrapper.
     *
     * @param adapter the adapter
     */
    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * Sets on load more listener.
     *
     * @param listener the listener
     * @return the load more wrapper
     */
    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener listener) {
        if (listener != null) {
            this.loadMoreListener = listener;
        }
        return this;
    }

    /**
     * Sets load state.
     *
     * @param loadState the load state
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // 底线容器需渲染
        if (footerHolder != null) {
            // Before the footer has been bound, the state is only stored and is shown on the next
            // bind.
            updateFooterView();
        }
    }

    /**
     * Sets inner adapter.
     *
     * @param adapter the adapter
     */
    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    @Override
    public int getItemCount() {
        // An inner adapter with 10 items gives 11 rows, with the footer at position 10; an empty
        // or missing inner adapter gives 0, so no footer and no load request.
        return innerAdapter != null && innerAdapter.getItemCount() > 0 ? innerAdapter.getItemCount() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMorePosition(position)) {
            return loadMoreViewType;
        }
        return normalViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == loadMoreViewType) {
            footerHolder = (FooterHolder) holder;
            updateFooterView();
            // The state becomes 1 before onLoadMore is called, so binding the footer again does
            // not ask for the same page twice. The footer is drawn first, with the text of the
            // state it had on entry.
            if (loadState == 0 || loadState == 3) {
                if (loadMoreListener != null) {
                    loadState = 1;
                    loadMoreListener.onLoadMore();
                }
            }

            footerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    // A tap retries only after a failure: the footer switches to the loading look,
                    // then the listener is called again.
                    if (loadMoreListener != null && loadState == 3) {
                        setLoadState(0);
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        } else {
            // Inner rows keep their positions because the footer is always last.
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == loadMoreViewType) {
            FooterHolder holder = null;
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emotionmall_recyclerview_footer, parent, false);
            holder = new FooterHolder(view);
            return holder;
        } else if (innerAdapter == null) {
            return null;
        } else {
            // Any view type other than the footer's goes to the inner adapter.
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Shows the loading text with a spinner for states 0 and 1, the no-more-data text for 2, the
     * retry text for 3, and hides the footer for 4. footerHolder must be set before this is
     * called.
     */
    private void updateFooterView() {
        switch (getLoadState()) {
            case 0:
                footerHolder.itemView.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loadText.setText(R.string.emotionmall_lv_load_more);
                break;
            case 1:
                footerHolder.itemView.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loadText.setText(R.string.emotionmall_lv_load_more);
                break;
            case 2:
                footerHolder.itemView.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadText.setText(R.string.emotionmall_lv_no_more_data);
                break;
            case 3:
                footerHolder.itemView.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadText.setText(R.string.emotionmall_lv_retry);
                break;
            case 4:
                footerHolder.itemView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private boolean isLoadMorePosition(int position) {
        // Any position at or past the inner count is treated as the footer; with getItemCount that
        // is exactly the last row.
        return innerAdapter != null && position >= innerAdapter.getItemCount();
    }

    /**
     * The interface On load more listener.
     */
    public interface OnLoadMoreListener {
        /**
         * On load more.
         */
        void onLoadMore();
    }

    /**
     * FooterHolder
     */
    private class FooterHolder extends RecyclerView.ViewHolder {

        private TextView loadText;
        private ProgressBar progressBar;

        /**
         * Instantiates a new Footer holder.
         *
         * @param itemView the item view
         */
        public FooterHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View view) {
            loadText = (TextView) view.findViewById(R.id.load_tv);
            progressBar = (ProgressBar) view.findViewById(R.id.load_progress_bar);
        }
    }
}
