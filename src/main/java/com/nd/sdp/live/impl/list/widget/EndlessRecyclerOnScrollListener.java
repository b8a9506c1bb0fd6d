package com.nd.sdp.live.impl.list.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page (onLoadMore with page 1, 2, ...) when the list is scrolled to its last
 * item; resetState starts again from page 0.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private int currentPage;
    private int previousTotal;
    private boolean loading;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // The wait ends only when the item count grows. A page that adds nothing keeps loading
        // true, and no more pages are asked for until resetState.
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        // Only a downward scroll to the last item asks for the next page. With 20 items, last
        // visible position 19 asks for page 1.
        if (!loading && dy > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage, total, recyclerView);
        }
    }

    /**
     * This must be called when the list is reloaded from its start, or page numbers keep climbing
     * from the old count.
     */
    public void resetState() {
        currentPage = 0;
        previousTotal = 0;
        loading = false;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
