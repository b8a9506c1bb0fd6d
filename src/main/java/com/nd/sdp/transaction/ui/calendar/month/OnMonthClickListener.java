/*
 * Callbacks a month calendar raises for moving to the previous, next or current month, each
 * carrying a year, month and day.
 */
package com.nd.sdp.transaction.ui.calendar.month;

/**
 * <PRE>
 * 日历回调
 * </PRE>
 */

public interface OnMonthClickListener {

    void onClickLastMonth(int year, int month, int day);

    void onClickNextMonth(int year, int month, int day);

    void onClickThisMonth(int year, int month, int day, boolean changeData);
}
