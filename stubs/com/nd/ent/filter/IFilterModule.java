// Stand-in for the ent library's IFilterModule (outside code): one section of a filter panel.
package com.nd.ent.filter;

import java.util.List;

public interface IFilterModule {
    List<? extends IFilterItem> getFilterItem();

    String getTitle();

    /** Items shown before the section is expanded. */
    int getMaxDefaultShowCount();

    void onItemClick(int position);

    void reset();
}
