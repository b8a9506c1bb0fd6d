package com.nd.sdp.transaction.ui.calendar.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.transaction.ui.calendar.schedule.CalendarLayout;
import com.nd.sdp.transaction.ui.calendar.utils.CalendarUtils;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One month of a {@link MonthCalendarView}: a 7-column grid of the month's days (Sunday first),
 * today in blue, the selected day on a blue disc, and a dot under days that have tasks (from
 * {@link CalendarLayout#hintMap}, or days added with {@link #addTaskHint}).
 */
public class MonthView extends View {

    public interface OnDayClickListener {
        void onDayClick(MonthView view, int year, int month, int day);
    }

    private final int mYear;
    private final int mMonth;
    private int mSelectDay;
    private final Set<Integer> mHintDays = new HashSet<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private OnDayClickListener mListener;

    public MonthView(Context context, int year, int month) {
        super(context);
        mYear = year;
        mMonth = month;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is needed for the detector to see the rest of the
                // gesture, so onSingleTapUp fires.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int day = dayAt(e.getX(), e.getY());
                // A tap on an empty cell, before day 1 or after the last day, gives -1 and is
                // ignored.
                if (day > 0) {
                    setSelectDay(day);
                    if (mListener != null) {
                        mListener.onDayClick(MonthView.this, mYear, mMonth, day);
                    }
                }
                return true;
            }
        });
    }

    public void setSelectDay(int day) {
        // Kept within 1 and the month's length, e.g. 31 in a 30-day month becomes 30 and 0 becomes
        // 1.
        mSelectDay = Math.max(1, Math.min(day, CalendarUtils.getMonthDays(mYear, mMonth)));
        invalidate();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        mListener = listener;
    }

    public void addTaskHint(int day) {
        mHintDays.add(day);
        invalidate();
    }

    public void removeTaskHint(int day) {
        mHintDays.remove(day);
        invalidate();
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    private float cellHeight() {
        // Six rows always suffice: day 1 sits at most in column 6, and 6 plus 31 days is 37 cells,
        // within 42.
        return getHeight() / 6f;
    }

    private int dayAt(float x, float y) {
        int col = (int) (x / cellWidth());
        int row = (int) (y / cellHeight());
        // first is day 1's column, matching onDraw. With first = 3, row 0 column 3 is day 1 and
        // row 1 column 0 is 7 + 0 - 3 + 1 = day 5.
        int day = row * 7 + col - CalendarUtils.getFirstDayWeek(mYear, mMonth) + 1;
        return day >= 1 && day <= CalendarUtils.getMonthDays(mYear, mMonth) ? day : -1;
    }

    private boolean hasHint(int day) {
        // removeTaskHint clears only these local hints; a day found in the shared hintMap still
        // gets a dot.
        if (mHintDays.contains(day)) {
            return true;
        }
        Map<String, Integer> hints = CalendarLayout.hintMap;
        // The map's keys use a 1-based month, while mMonth is 0-based.
        return hints != null && hints.containsKey(TimeUtil.getDate(mYear, mMonth + 1, day));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = cellWidth();
        float ch = cellHeight();
        // Text is 40% of the smaller cell side. The baseline is lowered by a third of the text
        // size to centre the digits roughly.
        float textSize = Math.min(cw, ch) * 0.4f;
        mPaint.setTextSize(textSize);
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == mYear && today.get(Calendar.MONTH) == mMonth;
        int first = CalendarUtils.getFirstDayWeek(mYear, mMonth);
        int days = CalendarUtils.getMonthDays(mYear, mMonth);
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = (cell % 7 + 0.5f) * cw;
            float cy = (cell / 7 + 0.5f) * ch;
            // The selected day's style takes precedence over today's blue text.
            if (day == mSelectDay) {
                mPaint.setColor(Color.parseColor("#38adff"));
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.4f, mPaint);
                mPaint.setColor(Color.WHITE);
            } else if (thisMonth && day == today.get(Calendar.DAY_OF_MONTH)) {
                mPaint.setColor(Color.parseColor("#38adff"));
            } else {
                mPaint.setColor(Color.parseColor("#333333"));
            }
            canvas.drawText(String.valueOf(day), cx, cy + textSize / 3, mPaint);
            if (hasHint(day)) {
                mPaint.setColor(Color.parseColor("#f98a47"));
                // The dot sits 0.32 of a cell height below the centre, with a radius of at least 2
                // px.
                canvas.drawCircle(cx, cy + ch * 0.32f, Math.max(2f, ch * 0.05f), mPaint);
            }
        }
    }
}
