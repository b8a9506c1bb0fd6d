package com.nd.ent.datepicker.jzxiang.adapters;

import com.nd.ent.datepicker.jzxiang.config.PickerConfig;

/** Items of a WheelView. */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * May return null for a position with no item. The wheel skips such rows.
     */
    CharSequence getItemTextAt(int index);

    PickerConfig getConfig();
}
