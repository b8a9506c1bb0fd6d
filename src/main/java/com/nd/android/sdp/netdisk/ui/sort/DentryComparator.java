/*
 * Combines several dentry comparators into one ordering, where each later comparator only breaks
 * ties left by the ones before it. sortDentries builds one with the default comparator first and
 * the chosen sort type second.
 */
package com.nd.android.sdp.netdisk.ui.sort;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.comparator.DefaultDentryComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class DentryComparator implements Comparator {

    public static final Comparator<NetDiskDentry> defaultComparator = new DefaultDentryComparator();

    private List<Comparator<NetDiskDentry>> comparators;

    /**
     * The varargs are copied into a list in the order given, and that order sets the priority.
     */
    public DentryComparator(Comparator<NetDiskDentry>... comparators) {
        this.comparators = new ArrayList<>();
        Collections.addAll(this.comparators, comparators);
    }

    /**
     * Returns the first non-zero result. With no comparators, or when all of them tie, it returns
     * 0.
     */
    public int compareDentries(NetDiskDentry dentry1, NetDiskDentry dentry2) {
        for (Comparator<NetDiskDentry> comparator : comparators) {
            int result = comparator.compare(dentry1, dentry2);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Declared on the raw Comparator type, so comparing anything other than NetDiskDentry
        // fails with a ClassCastException.
        return compareDentries((NetDiskDentry) o1, (NetDiskDentry) o2);
    }

}
