/*
 * Base RecyclerView adapter that keeps a list of selected NetDiskDentry items and answers queries
 * about it. None of these methods notify the adapter, so rows must be refreshed separately after
 * the selection changes.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter extends RecyclerView.Adapter {
    private final ArrayList<NetDiskDentry> selectedDentries = new ArrayList<>();

    /**
     * Copies the given entries without removing duplicates; a null list throws after the old
     * selection is already cleared.
     */
    public void replaceSelection(List<NetDiskDentry> selectedDentries) {
        this.selectedDentries.clear();
        this.selectedDentries.addAll(selectedDentries);
    }

    public void addSelected(NetDiskDentry dentry) {
        // contains() compares with equals, so an entry equal to one already selected is not added
        // twice.
        if (!selectedDentries.contains(dentry)) {
            selectedDentries.add(dentry);
        }
    }

    public void clearSelection() {
        selectedDentries.clear();
    }

    public void removeSelected(NetDiskDentry dentry) {
        selectedDentries.remove(dentry);
    }

    public boolean hasSelection() {
        return !selectedDentries.isEmpty();
    }

    public boolean isSelected(NetDiskDentry dentry) {
        return selectedDentries.contains(dentry);
    }

    public int getSelectedCount() {
        return selectedDentries.size();
    }

    /**
     * Returns the live list, so changes made by the caller change the selection.
     */
    public ArrayList<NetDiskDentry> getSelectedDentries() {
        return selectedDentries;
    }

    public boolean isSelectionLimitReached() {
        return getSelectedCount() >= 10;
    }

}
