package com.nd.cloud.base.view.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.view.wheel.OnWheelChangedListener;
import com.nd.cloud.base.view.wheel.WheelView;

import java.util.Calendar;

/**
 * A year wheel and a month wheel (1 to 12), on this month at first; the listener hears the year
 * and the month (0-based, as Calendar.MONTH) when it is set and at each change.
 */
public class MonthView extends LinearLayout implements OnWheelChangedListener {

    public interface OnMonthSelectListener {
        void onMonthSelected(int year, int month);
    }

    private final WheelView mWvYear;
    private final WheelView mWvMonth;
    /**
     * First year of the year wheel; the year shown is this plus the wheel's index. It defaults to
     * ten years back, and the constructor's range covers 21 years.
     */
    private int mBeginYear = Calendar.getInstance().get(Calendar.YEAR) - 10;
    private OnMonthSelectListener mListener;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mWvYear = new WheelView(context);
        mWvMonth = new WheelView(context);
        addView(mWvYear, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mWvMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mWvMonth.setViewAdapter(new WheelNumberAdapter(context, 1, 12));
        // Calendar.MONTH is 0-based, which is also that month's index in the 1-to-12 wheel.
        mWvMonth.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
        setYearRange(mBeginYear, mBeginYear + 20);
        // Listeners are added last, so setting the first items above reports nothing.
        mWvYear.addChangingListener(this);
        mWvMonth.addChangingListener(this);
    }

    /** Both years included; the current year stays selected when it is in the range. */
    public void setYearRange(int beginYear, int endYear) {
        mBeginYear = beginYear;
        // Both ends are included, so 2014 to 2034 gives 21 items.
        mWvYear.setViewAdapter(new WheelNumberAdapter(getContext(), beginYear, endYear - beginYear + 1));
        // setCurrentItem clamps, so an index outside the range selects the first or last year.
        mWvYear.setCurrentItem(BaseUtil.yearDiffNow(beginYear));
        // Reported even if the index did not change, since the year under that index may have.
        onChanged(mWvYear, 0, 0);
    }

    public void setOnMonthSelectedListener(OnMonthSelectListener listener) {
        mListener = listener;
        // The new listener hears the current selection at once.
        onChanged(mWvMonth, 0, 0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (mListener != null) {
            mListener.onMonthSelected(mBeginYear + mWvYear.getCurrentItem(), mWvMonth.getCurrentItem());
        }
    }
}
