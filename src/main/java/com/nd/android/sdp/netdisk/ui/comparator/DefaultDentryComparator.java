package com.nd.android.sdp.netdisk.ui.comparator;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.Comparator;

/**
 * First rule of every file-list order: folders before files (entries pinned on top before both).
 */
public class DefaultDentryComparator implements Comparator<NetDiskDentry> {

    @Override
    public int compare(NetDiskDentry d1, NetDiskDentry d2) {
        // The arguments are swapped so that the larger isTop, then the larger isDir, sorts first.
        // Returning 0 on a tie leaves the order to the next rule.
        int top = Integer.compare(d2.getIsTop(), d1.getIsTop());
        if (top != 0) {
            return top;
        }
        return Integer.compare(d2.getIsDir(), d1.getIsDir());
    }
}
