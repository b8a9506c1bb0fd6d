package com.nd.android.sdp.netdisk.ui.comparator;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders entries by name (ignoring case, by the device's collation), ascending or descending.
 */
public class NameComparator implements Comparator<NetDiskDentry> {

    private final boolean ascending;

    public NameComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(NetDiskDentry d1, NetDiskDentry d2) {
        // A null name compares as empty, so it sorts first when ascending.
        String n1 = d1.getName() == null ? "" : d1.getName();
        String n2 = d2.getName() == null ? "" : d2.getName();
        Collator collator = Collator.getInstance(Locale.getDefault());
        // SECONDARY strength ignores case but keeps accents, so "a" equals "A". The collator is
        // taken per call, so it follows the current default locale.
        collator.setStrength(Collator.SECONDARY);
        int result = collator.compare(n1, n2);
        return ascending ? result : -result;
    }
}
