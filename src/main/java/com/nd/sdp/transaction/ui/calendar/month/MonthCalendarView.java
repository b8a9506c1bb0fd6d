package com.nd.sdp.transaction.ui.calendar.month;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.transaction.ui.calendar.schedule.OnCalendarClickListener;
import com.nd.sdp.transaction.ui.calendar.utils.CalendarUtils;

import java.util.Calendar;

/**
 * A month calendar that pages month by month (today's month is the middle page). Tapping a day
 * selects it and tells the listener (months 0-based); turning the page keeps the selected day of
 * month and reports the new month through onPageChange.
 */
public class MonthCalendarView extends ViewPager implements MonthView.OnDayClickListener {

    /**
     * With 1200 pages and today on page 600, the calendar reaches 600 months (50 years) back and
     * forward.
     */
    private static final int PAGE_COUNT = 1200;
    private static final int TODAY_PAGE = PAGE_COUNT / 2;

    private final SparseArray<MonthView> mViews = new SparseArray<>();
    private OnCalendarClickListener mListener;
    private int mSelectDay;
    private boolean mLimit;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The selected day is a day-of-month number shared by all months, and it starts at today.
        mSelectDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_COUNT;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int[] ym = yearMonthOf(position);
                MonthView view = new MonthView(getContext(), ym[0], ym[1]);
                // A newly created page takes the shared selected day; MonthView clamps it to that
                // month's length.
                view.setSelectDay(mSelectDay);
                view.setOnDayClickListener(MonthCalendarView.this);
                // Only pages the pager currently holds are kept here, so lookups by position can
                // return null.
                mViews.put(position, view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                mViews.remove(position);
            }
        });
        // Set before the page listener is added, so the initial jump to today does not report a
        // page change.
        setCurrentItem(TODAY_PAGE, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int[] ym = yearMonthOf(position);
                // Clamps the selected day to the new month's length, e.g. 31 becomes 30. The
                // clamped value persists: paging on to a 31-day month keeps 30.
                mSelectDay = Math.min(mSelectDay, CalendarUtils.getMonthDays(ym[0], ym[1]));
                MonthView view = mViews.get(position);
                if (view != null) {
                    view.setSelectDay(mSelectDay);
                }
                if (mListener != null) {
                    mListener.onPageChange(ym[0], ym[1], mSelectDay);
                }
            }
        });
    }

    /**
     * Page offset to year and 0-based month: page 601 is next month and page 599 the previous one.
     * Year boundaries are handled by Calendar.
     */
    private static int[] yearMonthOf(int position) {
        Calendar c = Calendar.getInstance();
        // Working from day 1 means a long month like the 31st never affects which month the result
        // lands in.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, position - TODAY_PAGE);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH)};
    }

    /** Whether paging is limited (kept as a flag; paging stays enabled). */
    public void setLimit(boolean limit) {
        mLimit = limit;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mListener = listener;
    }

    public MonthView getCurrentMonthView() {
        return mViews.get(getCurrentItem());
    }

    /** Redraws the months (after the task hints changed). */
    public void refresh() {
        for (int i = 0; i < mViews.size(); i++) {
            // Only the currently held pages are redrawn; other pages read the hints fresh when
            // they are created.
            mViews.valueAt(i).invalidate();
        }
    }

    /** Goes back to today's month and selects today. */
    public void setTodayToView() {
        Calendar today = Calendar.getInstance();
        // Set before paging, so onPageSelected reports today's day rather than the old one.
        mSelectDay = today.get(Calendar.DAY_OF_MONTH);
        setCurrentItem(TODAY_PAGE, true);
        // Null if today's page is not held yet; instantiateItem then applies mSelectDay when it
        // creates it.
        MonthView view = mViews.get(TODAY_PAGE);
        if (view != null) {
            view.setSelectDay(mSelectDay);
        }
        if (mListener != null) {
            mListener.onClickDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), mSelectDay, true);
        }
    }

    /**
     * Hints go only to the month currently shown; nothing happens if that page is not held.
     */
    public void addTaskHint(int day) {
        MonthView view = getCurrentMonthView();
        if (view != null) {
            view.addTaskHint(day);
        }
    }

    public void removeTaskHint(int day) {
        MonthView view = getCurrentMonthView();
        if (view != null) {
            view.removeTaskHint(day);
        }
    }

    @Override
    public void onDayClick(MonthView view, int year, int month, int day) {
        // Tapping the same day number again reports changed as false, even in another month.
        boolean changed = day != mSelectDay;
        mSelectDay = day;
        if (mListener != null) {
            mListener.onClickDate(year, month, day, changed);
        }
    }
}
