package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The microblog list with a
 * multiple selection of ids, at most maxSelectCount of them.
 */
public class BestSignAdapter extends MicroblogListAdapter {

    private final List<String> selectedIds = new ArrayList<>();
    /**
     * No limit until one is set.
     */
    private int maxSelectCount = Integer.MAX_VALUE;
    private boolean pendingRefresh;

    public BestSignAdapter(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    public void setMaxSelectCount(int max) {
        // Zero or negative means no limit. Lowering the limit keeps ids that are already selected.
        this.maxSelectCount = max <= 0 ? Integer.MAX_VALUE : max;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    /**
     * With isRefresh the selection is replaced; otherwise the ids are added. Duplicates are
     * skipped and ids past the limit are dropped in list order: limit 3, selected [a], ids [b, a,
     * c, d] gives [a, b, c].
     */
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

    /**
     * Returns true only when the id was added. It returns false both when the id was removed and
     * when the limit blocks adding it.
     */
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
        // This is the adapter's own list, so changing it changes the selection.
        return selectedIds;
    }

    /** A row shows whether it is picked, and a click picks or drops it. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        final String id = getItem(position).getId();
        row.setBackgroundResource(selectedIds.contains(id) ? R.color.weibo_lists_selected : R.color.weibo_lists_unselected);
        // Set on every bind, because rows are reused, so the listener always carries this
        // position's id.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(id);
                // Redraws so the backgrounds follow the selection. A click at the limit leaves it
                // unchanged.
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
