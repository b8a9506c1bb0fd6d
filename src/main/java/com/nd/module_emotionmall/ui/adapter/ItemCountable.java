package com.nd.module_emotionmall.ui.adapter;

/**
 * item数量interface
 */
public interface ItemCountable {
    /**
     * Gets data count.
     *
     * @return the data count
     */
    int getDataCount();
}
