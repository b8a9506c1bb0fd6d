package com.nd.android.im.extend.dancingavatarview;

import com.nd.android.im.extend.ViewHolderList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The avatars that plugins want to dance over the chat list's tab, highest priority first (then
 * highest sub-priority).
 */
public class DancingAvatarViewHolderList extends ViewHolderList<IDancingAvatarViewHolder> {

    private static final DancingAvatarViewHolderList INSTANCE = new DancingAvatarViewHolderList();

    public static DancingAvatarViewHolderList getInstance() {
        return INSTANCE;
    }

    /**
     * All holders are put first, then one list is published for the whole batch.
     */
    public synchronized void addAll(Map<String, IDancingAvatarViewHolder> holders) {
        for (Map.Entry<String, IDancingAvatarViewHolder> entry : holders.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        publish();
    }

    /**
     * Tags not in the list are ignored, and one publish covers the whole batch.
     */
    public synchronized void removeAll(List<String> tags) {
        for (String tag : tags) {
            delete(tag);
        }
        publish();
    }

    @Override
    protected void sort(List<IDancingAvatarViewHolder> holders) {
        Collections.sort(holders, new Comparator<IDancingAvatarViewHolder>() {
            @Override
            public int compare(IDancingAvatarViewHolder first, IDancingAvatarViewHolder second) {
                // Higher priority comes first, and ties go to the higher sub-priority. For
                // example, (2,5) comes before (1,9), and (1,9) before (1,3). Holders equal on both
                // keep insertion order, since Collections.sort is stable.
                if (first.getPriority() != second.getPriority()) {
                    return first.getPriority() > second.getPriority() ? -1 : 1;
                }
                return Long.compare(second.getSubPriority(), first.getSubPriority());
            }
        });
    }
}
