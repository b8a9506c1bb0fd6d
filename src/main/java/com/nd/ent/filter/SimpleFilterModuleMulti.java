package com.nd.ent.filter;

import java.util.List;

// A filter section whose items are toggled one by one.
public abstract class SimpleFilterModuleMulti implements IFilterModule {
    public abstract List<? extends IFilterItem> getFilterItem();

    public abstract String getTitle();

    /**
     * Shows 9 items before the section is expanded; subclasses may override.
     */
    public int getMaxDefaultShowCount() {
        return 9;
    }

    public void onItemClick(int position) {
        List<? extends IFilterItem> items = getFilterItem();
        // A position outside the list is ignored and changes nothing.
        if (position >= 0 && position < items.size()) {
            IFilterItem item = items.get(position);
            // Each click flips only the clicked item; the others keep their state.
            item.setChecked(!item.isChecked());
        }
    }

    public void reset() {
        for (IFilterItem item : getFilterItem()) {
            item.reset();
        }
    }
}
