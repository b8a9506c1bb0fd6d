package com.handmark.pulltorefresh.library;

// Stand-in for the Android-PullToRefresh library's IPullToRefresh (outside code): the part of a
// pull-to-refresh view that loaders use to end a refresh.
public interface IPullToRefresh {
    /**
     * The library's interface declares many more methods.
     */
    void onRefreshComplete();
}
