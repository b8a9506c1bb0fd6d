// Stand-in for the social wheelview library's TextWheelAdapter (outside code): the texts a
// WheelView shows, one per item.
package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

public class TextWheelAdapter {
    protected final Context context;
    private final List<String> items = new ArrayList<String>();
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    public TextWheelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
            observer.onChanged();
        }
    }

    public int getItemsCount() {
        return items.size();
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
