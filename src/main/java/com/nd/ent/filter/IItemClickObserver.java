// A view told when its filter item's state changes.
package com.nd.ent.filter;

public interface IItemClickObserver {
    /**
     * item is the filter item whose state changed.
     */
    void notifyView(IFilterItem item);
}
