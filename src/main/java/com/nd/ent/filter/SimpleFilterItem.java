package com.nd.ent.filter;

import java.util.ArrayList;
import java.util.List;

// A text choice of a filter panel that tells its observers (the item views) when it is checked,
// unchecked or renamed.
public class SimpleFilterItem implements IFilterItem {
    /**
     * Can change after construction through setItemText, which tells the observers.
     */
    private String mItemText;
    private boolean mChecked;
    private final List<IItemClickObserver> mObservers = new ArrayList<>();

    public SimpleFilterItem(String itemText) {
        mItemText = itemText;
    }

    @Override
    public String getItemText() {
        return mItemText;
    }

    public void setItemText(String itemText) {
        mItemText = itemText;
        // Always notifies, even when the text is unchanged.
        notifyObserver(this);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Observers hear only real changes, so setting the current value again, or resetting an
        // unchecked item, sends nothing.
        if (mChecked != checked) {
            mChecked = checked;
            notifyObserver(this);
        }
    }

    @Override
    public void reset() {
        setChecked(false);
    }

    @Override
    public void registerObserver(IItemClickObserver observer) {
        // Null and repeated observers are ignored, so each view is told at most once per change.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    @Override
    public void unregisterObserver(IItemClickObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void notifyObserver(IFilterItem item) {
        // Iterates over a copy, so an observer may unregister itself while being notified.
        for (IItemClickObserver observer : new ArrayList<>(mObservers)) {
            observer.notifyView(item);
        }
    }
}
