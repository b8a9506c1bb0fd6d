package com.nd.sdp.donate.widget.view;

/**
 * 滚动条滚动监听
 */
public interface ScrollerIndexChangeListener {

    /**
     * 滚动到指定position
     *
     * @param position 滚动进度
     */
    void onScrollTo(float position);
}
