/*
 * Stand-in for the box-parser library's OnSpanClick (outside code): a link or button of a box
 * was tapped.
 */
package com.nd.android.sdp.im.boxparser.library;

public interface OnSpanClick {
    void onClick(String url);
}
