/*
 * Each sort mode pairs a numeric key with one comparator instance that is created once per
 * constant and shared by every caller of getComparator.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

import com.nd.android.sdp.netdisk.ui.comparator.NameComparator;
import com.nd.android.sdp.netdisk.ui.comparator.TimeComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

/**
 * UI层显示的排序规则
 *
 */
public enum SortType {

    ByNameOrder(1, new NameComparator(true)),
    ByTimeReverse(2, new TimeComparator(false)),
    ByNameReverse(3, new NameComparator(false)),
    ByTimeOrder(4, new TimeComparator(true));

    private final int key;
    /**
     * This is a raw Comparator, so callers get no compile-time check of the element type being
     * sorted.
     */
    private final Comparator comparator;

    SortType(int key, Comparator comparator) {
        this.key = key;
        this.comparator = comparator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keys outside 1 to 4, such as 0 or 5, fall back to ByNameOrder instead of failing.
     */
    public static SortType fromKey(int key) {
        SortType type;
        switch (key) {
            case 1:
                type = ByNameOrder;
                break;
            case 2:
                type = ByTimeReverse;
                break;
            case 3:
                type = ByNameReverse;
                break;
            case 4:
                type = ByTimeOrder;
                break;
            default:
                type = ByNameOrder;
        }

        return type;
    }


    public int getKey() {
        return key;
    }

    public Comparator getComparator() {
        return comparator;
    }

}
