package com.nd.sdp.android.common.search_widget.provider;

/**
 * Stand-in for the search widget's ISearchCondition, which is outside code: one search request
 * (keyword and the page wanted).
 */
public interface ISearchCondition {

    String getKeyword();

    int getOffset();

    int getCount();
}
