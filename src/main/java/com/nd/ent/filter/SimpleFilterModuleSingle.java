package com.nd.ent.filter;

import java.util.List;

// A filter section where at most one item stays checked.
public abstract class SimpleFilterModuleSingle implements IFilterModule {
    public abstract List<? extends IFilterItem> getFilterItem();

    public abstract String getTitle();

    public int getMaxDefaultShowCount() {
        return 9;
    }

    /**
     * Clicking the checked item unchecks it, leaving none checked. Clicking another item checks it
     * and unchecks the rest. A position outside the list unchecks all.
     */
    public void onItemClick(int position) {
        List<? extends IFilterItem> items = getFilterItem();
        for (int i = 0; i < items.size(); i++) {
            IFilterItem item = items.get(i);
            // Writes every item, but SimpleFilterItem tells its observers only about those that
            // change.
            item.setChecked(i == position && !item.isChecked());
        }
    }

    public void reset() {
        for (IFilterItem item : getFilterItem()) {
            item.reset();
        }
    }
}
