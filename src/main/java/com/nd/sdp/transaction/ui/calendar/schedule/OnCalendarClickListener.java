/*
 * Callbacks a calendar sends when a date is tapped or the month page changes.
 */
package com.nd.sdp.transaction.ui.calendar.schedule;

/**
 * <PRE>
 * 日历回调
 * </PRE>
 */

public interface OnCalendarClickListener {
    void onClickDate(int year, int month, int day, boolean changeData);

    void onPageChange(int year, int month, int day);
}
