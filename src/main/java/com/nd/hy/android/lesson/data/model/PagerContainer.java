package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list answer: its items and the total.
 */
public class PagerContainer<T> implements Serializable {
    /**
     * Count across all pages. items holds only this page and may be null.
     */
    private int total;
    private List<T> items;

    public int getTotal() {
        return total;
    }

    public List<T> getItems() {
        return items;
    }
}
