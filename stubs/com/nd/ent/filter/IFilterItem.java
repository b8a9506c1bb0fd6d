// Stand-in for the ent library's IFilterItem (outside code): one choice of a filter panel; item
// views register as observers and are told when the choice changes.
// The observer type (IItemClickObserver) is not part of this stand-in set, so observers are passed
// as Object here.
package com.nd.ent.filter;

public interface IFilterItem {
    String getItemText();

    boolean isChecked();

    void setChecked(boolean checked);

    /** Back to the unchecked default. */
    void reset();

    Object getTag();

    void registerObserver(Object observer);

    void unregisterObserver(Object observer);

    void notifyObserver(IFilterItem item);
}
