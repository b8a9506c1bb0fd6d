package com.nd.ent.datepicker.jzxiang.adapters;

import android.content.Context;

import com.nd.ent.datepicker.jzxiang.config.PickerConfig;

/** A wheel adapter whose items are texts. */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public CharSequence getItemTextAt(int index) {
        // An index out of range gives null. WheelView relies on that to leave rows past either end
        // blank, so getItemText only sees valid indices.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return getItemText(index);
    }

    @Override
    public PickerConfig getConfig() {
        // Returns a fresh default config on each call. A subclass overrides this to change colours
        // or text size.
        return new PickerConfig();
    }
}
