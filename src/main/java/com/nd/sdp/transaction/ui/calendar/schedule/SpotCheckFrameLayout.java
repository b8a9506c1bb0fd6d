package com.nd.sdp.transaction.ui.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.sdp.transaction.ui.calendar.month.MonthCalendarView;

/**
 * The spot check screen's calendar with the task list below it. Both are built here: a month
 * calendar (six rows of 48dp) on top and the list filling the rest. A spot check animation can
 * slide them up and down together.
 */
public class SpotCheckFrameLayout extends LinearLayout {

    private final MonthCalendarView mMonthCalendarView;
    private final ListView mListView;

    public SpotCheckFrameLayout(Context context) {
        this(context, null);
    }

    public SpotCheckFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 48 dp times six rows is 288 dp, one row of 48 dp for each of MonthView's six grid rows.
        int calendarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48 * 6,
                getResources().getDisplayMetrics());
        mMonthCalendarView = new MonthCalendarView(context);
        addView(mMonthCalendarView, new LayoutParams(LayoutParams.MATCH_PARENT, calendarHeight));
        mListView = new ListView(context);
        // Zero height with weight 1 lets the list take whatever height the calendar leaves.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mMonthCalendarView.setOnCalendarClickListener(listener);
    }

    public ListView getSwipeMenuListView() {
        return mListView;
    }

    public MonthCalendarView getMonthCalendar() {
        return mMonthCalendarView;
    }

    public void setTodayToView() {
        mMonthCalendarView.setTodayToView();
    }

    public void scrollToTop() {
        mListView.smoothScrollToPosition(0);
    }

    public void addTaskHint(int day) {
        mMonthCalendarView.addTaskHint(day);
    }

    public void removeTaskHint(int day) {
        mMonthCalendarView.removeTaskHint(day);
    }

    /** Slides the calendar and the list by distanceY (px). */
    public void onCalendarScroll(float distanceY) {
        // setY moves the views without a new layout and keeps their sizes; both move by the same
        // amount, so the list stays directly under the calendar.
        mMonthCalendarView.setY(mMonthCalendarView.getY() + distanceY);
        mListView.setY(mListView.getY() + distanceY);
    }
}
