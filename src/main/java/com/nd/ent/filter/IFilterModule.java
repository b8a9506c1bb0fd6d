// One section of a filter panel (FilterWindow): its title and items, and what a click or a reset
// does to them.
package com.nd.ent.filter;

import java.util.List;

public interface IFilterModule {
    List<? extends IFilterItem> getFilterItem();

    String getTitle();

    /** Items shown before the section is expanded. */
    int getMaxDefaultShowCount();

    /**
     * position indexes the list returned by getFilterItem().
     */
    void onItemClick(int position);

    /**
     * Returns every item of the section to its default.
     */
    void reset();
}
