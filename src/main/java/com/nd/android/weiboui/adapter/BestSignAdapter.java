package com.nd.android.weiboui.adapter;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The microblog list with a
 * multiple selection of ids, at most maxSelectCount of them.
 */
public class BestSignAdapter extends MicroblogListAdapter {

    private final List<String> selectedIds = new ArrayList<>();
    private int maxSelectCount = Integer.MAX_VALUE;
    private boolean pendingRefresh;

    public BestSignAdapter(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    public void setMaxSelectCount(int max) {
        this.maxSelectCount = max <= 0 ? Integer.MAX_VALUE : max;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public void updateSelectedIds(List<String> ids, boolean isRefresh) {
        if (isRefresh) {
            selectedIds.clear();
        }
        if (ids != null) {
            for (String id : ids) {
                if (!selectedIds.contains(id) && selectedIds.size() < maxSelectCount) {
                    selectedIds.add(id);
                }
            }
        }
        notifyDataSetChanged();
    }

    public boolean toggle(String id) {
        if (selectedIds.remove(id)) {
            return false;
        }
        if (selectedIds.size() >= maxSelectCount) {
            return false;
        }
        selectedIds.add(id);
        return true;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }
}
