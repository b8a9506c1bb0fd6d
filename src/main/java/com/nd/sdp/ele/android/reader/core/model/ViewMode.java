package com.nd.sdp.ele.android.reader.core.model;

/**
 * How the reader lays out a document's pages: one page at a time (turned sideways) or all pages in
 * one column (scrolled down).
 */
public enum ViewMode {
    /**
     * In either mode only the current page is marked.
     */
    SINGLE_PAGE, MULTI_PAGE
}
