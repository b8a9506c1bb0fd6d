package com.nd.ent.filter;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the ent library's SimpleFilterItem (outside code): a text choice of a filter panel
// that tells its observers when it is checked or unchecked.
public class SimpleFilterItem implements IFilterItem {
    private String mItemText;
    private boolean mChecked;
    private Object mTag;
    private final List<Object> mObservers = new ArrayList<>();

    public SimpleFilterItem() {
    }

    public SimpleFilterItem(String itemText) {
        mItemText = itemText;
    }

    @Override
    public String getItemText() {
        return mItemText;
    }

    public void setItemText(String itemText) {
        mItemText = itemText;
        notifyObserver(this);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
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
    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    @Override
    public void registerObserver(Object observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    @Override
    public void unregisterObserver(Object observer) {
        mObservers.remove(observer);
    }

    /** IItemClickObservers are told of the item; Runnables are run; others are only kept. */
    @Override
    public void notifyObserver(IFilterItem item) {
        for (Object o : new ArrayList<>(mObservers)) {
            if (o instanceof IItemClickObserver) {
                ((IItemClickObserver) o).notifyView(item);
            } else if (o instanceof Runnable) {
                ((Runnable) o).run();
            }
        }
    }
}
