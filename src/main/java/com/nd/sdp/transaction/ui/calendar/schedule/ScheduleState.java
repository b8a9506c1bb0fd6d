package com.nd.sdp.transaction.ui.calendar.schedule;

/**
 * <PRE>
 * 日历打开关闭的状态
 * </PRE>
 */

public enum ScheduleState {
    /**
     * Tells whether the month calendar is shown. CalendarLayout starts in CLOSE.
     */
    OPEN, CLOSE
}
