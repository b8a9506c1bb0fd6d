// One choice of a filter panel; item views register as observers and are told when the choice
// changes.
package com.nd.ent.filter;

public interface IFilterItem {
    String getItemText();

    boolean isChecked();

    void setChecked(boolean checked);

    /** Back to the unchecked default. */
    void reset();

    /**
     * An item view registers here to be told of changes to this item.
     */
    void registerObserver(IItemClickObserver observer);

    void unregisterObserver(IItemClickObserver observer);

    /**
     * Tells every registered observer about the given item.
     */
    void notifyObserver(IFilterItem item);
}
