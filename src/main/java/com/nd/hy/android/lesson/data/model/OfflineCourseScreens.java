package com.nd.hy.android.lesson.data.model;

import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an offline course's sessions.
 */
public class OfflineCourseScreens implements Serializable {
    /**
     * Count across all pages, so it can exceed items.size(). Together with getOfflineRooms'
     * offset, it shows whether more pages remain.
     */
    private int total;
    private List<OfflineCourseScreenItem> items;

    public int getTotal() {
        return total;
    }

    public List<OfflineCourseScreenItem> getItems() {
        return items;
    }
}
