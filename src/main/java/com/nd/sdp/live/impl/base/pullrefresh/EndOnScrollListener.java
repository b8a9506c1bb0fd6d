package com.nd.sdp.live.impl.base.pullrefresh;

import android.support.v7.widget.LinearLayoutManager;

import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;

/**
 * The pull-refresh lists' load-more listener.
 */
public abstract class EndOnScrollListener extends EndlessRecyclerOnScrollListener {
    /**
     * Positions are read from a LinearLayoutManager, so grids must use GridLayoutManager, which
     * extends it.
     */
    public EndOnScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
