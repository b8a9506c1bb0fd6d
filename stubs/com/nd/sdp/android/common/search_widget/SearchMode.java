package com.nd.sdp.android.common.search_widget;

/**
 * Stand-in for the search widget's SearchMode, which is outside code: whether a provider searches
 * local data or a server.
 */
public enum SearchMode {
    LOCAL,
    NET
}
