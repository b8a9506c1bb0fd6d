// Told the filter panel's modules when the user confirms the filter.
package com.nd.ent.filter;

import java.util.List;

public interface IFilterCallback {
    /**
     * Gets every module of the panel, so the receiver reads the checked items of each.
     */
    void filterCallback(List<IFilterModule> modules);
}
