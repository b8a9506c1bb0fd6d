package com.nd.android.sdp.netdisk.ui.comparator;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.Comparator;

/**
 * Orders entries by their update time, oldest first (ascending) or newest first.
 */
public class TimeComparator implements Comparator<NetDiskDentry> {

    private final boolean ascending;

    public TimeComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(NetDiskDentry d1, NetDiskDentry d2) {
        // A missing update time counts as 0, so such entries come first when ascending and last
        // when descending.
        long t1 = d1.getUpdateTime() == null ? 0 : d1.getUpdateTime();
        long t2 = d2.getUpdateTime() == null ? 0 : d2.getUpdateTime();
        int result = Long.compare(t1, t2);
        // Flipping the sign reverses the order; equal times stay 0.
        return ascending ? result : -result;
    }
}
