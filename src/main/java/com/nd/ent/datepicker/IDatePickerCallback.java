package com.nd.ent.datepicker;

/**
 * Told the indices chosen in a DatePickerFragment, or that the choice was cancelled.
 */
public interface IDatePickerCallback {
    /**
     * The arguments are indices, not the year, month and day themselves.
     */
    void getSelectIndex(int yearIndex, int monthIndex, int dayIndex);

    void cancelSelect();
}
