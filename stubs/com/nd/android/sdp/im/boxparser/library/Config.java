/*
 * Stand-in for the box-parser library's Config (outside code): how boxes are drawn.
 */
package com.nd.android.sdp.im.boxparser.library;

public class Config {
    ImageUrlGetter imageUrlGetter;
    OnSpanClick onSpanClick;
    int defaultBgColor;
    int defaultHrColor;
    int defaultButtonColor;
    int arrowResId;

    public void setArrowResId(int arrowResId) {
        this.arrowResId = arrowResId;
    }
}
