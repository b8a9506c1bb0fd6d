package com.nd.ele.android.exp.data.model;

import java.util.List;

/**
 * One page of a list answer: its items and the count of all items.
 */
public class PagerContainer<T> {

    private List<T> items;
    private int count;

    public List<T> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
