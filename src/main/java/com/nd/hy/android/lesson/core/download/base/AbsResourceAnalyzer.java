package com.nd.hy.android.lesson.core.download.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks, of a resource's file items, those to download.
 */
public abstract class AbsResourceAnalyzer<T> {

    /** The items that {@link #accept} takes, in their order; an empty list for none. */
    public List<T> filter(List<T> items) {
        // A new list on every call, so callers may add to it; null input gives an empty list.
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (accept(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    protected abstract boolean accept(T item);
}
