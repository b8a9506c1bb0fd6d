package com.nd.sdf.activityui.filter;

public interface ActFilterOtherTimeClickListener {
    /**
     * Called when the date picker should be shown.
     */
    void showDatePickerFragment();
}
