/*
 * Five wheels pick a year, month, day, hour and minute. Each wheel index maps to a value: year is
 * mBeginYear plus the index, month is the zero-based Calendar month, day is the index plus 1, and
 * hour and minute are the index itself. configWheelView rebuilds every adapter and sets each wheel
 * from mCalendar while this view's change listener is detached, then attaches it again. onChanged
 * rebuilds mCalendar from all five wheels, resizes the day wheel when the year or month changes,
 * and reports the result. setYearRange changes the year range and reconfigures every wheel.
 */
package com.nd.cloud.base.view.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.view.wheel.OnWheelChangedListener;
import com.nd.cloud.base.view.wheel.WheelView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 年、月、日、时、分的选择器
 */
public class DateTimeView extends FrameLayout implements OnWheelChangedListener {
  /**
   * Starts as the current time and seeds the wheel positions. After that, onChanged rewrites it
   * with each change.
   */
  private Calendar mCalendar = Calendar.getInstance();

  private WheelView mWvYear;
  private WheelView mWvMonth;
  private WheelView mWvDay;
  private WheelView mWvHour;
  private WheelView mWvMinute;

  /**
   * By default the range covers 75 years, from 65 years before the current year to 9 years after
   * it.
   */
  private int mBeginYear = mCalendar.get(Calendar.YEAR) - 65;
  private int mYearCount = 75;

  private OnDateTimeSelectedListener mOnDateTimeSelectedListener;

  public DateTimeView(Context context) {
    super(context);
    init(context);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public DateTimeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public DateTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  void init(Context ctx) {
    LayoutInflater.from(ctx).inflate(R.layout.co_base_view_choice_datetime, this, true);
    mWvYear = (WheelView) findViewById(R.id.wv_year);
    mWvMonth = (WheelView) findViewById(R.id.wv_month);
    mWvDay = (WheelView) findViewById(R.id.wv_day);
    mWvHour = (WheelView) findViewById(R.id.wv_hour);
    mWvMinute = (WheelView) findViewById(R.id.wv_minute);

    configWheelView();
  }

  void addChangingListener() {
    mWvYear.addChangingListener(this);
    mWvMonth.addChangingListener(this);
    mWvDay.addChangingListener(this);
    mWvHour.addChangingListener(this);
    mWvMinute.addChangingListener(this);
  }

  void removeChangingListener() {
    mWvYear.removeChangingListener(this);
    mWvMonth.removeChangingListener(this);
    mWvDay.removeChangingListener(this);
    mWvHour.removeChangingListener(this);
    mWvMinute.removeChangingListener(this);
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    Calendar calendar = mCalendar;
    // The day is set to 1 before the year and month, so an old day of 31 cannot overflow into the
    // next month. The day is then clamped: if the wheel shows day 31 and the month has 28 days,
    // min(31, 28) gives 28.
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    calendar.set(Calendar.YEAR, mBeginYear + mWvYear.getCurrentItem());
    calendar.set(Calendar.MONTH, mWvMonth.getCurrentItem());
    calendar.set(Calendar.DAY_OF_MONTH, Math.min(mWvDay.getCurrentItem() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    calendar.set(Calendar.HOUR_OF_DAY, mWvHour.getCurrentItem());
    calendar.set(Calendar.MINUTE, mWvMinute.getCurrentItem());
    calendar.set(Calendar.SECOND, 0);
    // Only a change of year or month alters the month's length. A null wheel, passed by
    // setOnTimeSelectedListener, skips this step.
    if (wheel == mWvYear || wheel == mWvMonth) {
      WheelNumberAdapter adapter = new WheelNumberAdapter(getContext(), 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
      mWvDay.setViewAdapter(adapter);
      // If the day wheel points past the new month's last day, it moves to the last day.
      if (mWvDay.getCurrentItem() >= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
        mWvDay.setCurrentItem(calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
      }
    }

    if (mOnDateTimeSelectedListener != null) {
      mOnDateTimeSelectedListener.onDateTimeSelected(
          calendar.get(Calendar.YEAR),
          calendar.get(Calendar.MONTH),
          calendar.get(Calendar.DAY_OF_MONTH),
          calendar.get(Calendar.HOUR_OF_DAY),
          calendar.get(Calendar.MINUTE)
      );
    }
  }

  void configWheelView() {
    // The listener is detached so the wheel changes made while configuring do not reach onChanged
    // before every wheel is set up.
    removeChangingListener();
    configYearView();
    configMonthView();
    configDayView();
    configHourView();
    configMinuteView();
    addChangingListener();
  }

  public void setYearRange(int beginYear, int endYear) {
    mBeginYear = beginYear;
    // endYear is inclusive, so equal begin and end years give a single entry.
    mYearCount = endYear - beginYear + 1;
    configWheelView();
  }

  void configYearView() {
    WheelView year = mWvYear;
    WheelNumberAdapter adapter = new WheelNumberAdapter(getContext(), mBeginYear, mYearCount);
    year.setViewAdapter(adapter);
    year.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
    year.setTextColor(new int[]{getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third)});
    year.setTextSize(20, 14);
    year.setCurrentItem(BaseUtil.yearDiffNow(mBeginYear));
  }

  void configMonthView() {
    WheelView month = mWvMonth;
    WheelNumberAdapter adapter = new WheelNumberAdapter(getContext(), 1, 12);
    month.setViewAdapter(adapter);
    month.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
    month.setTextColor(new int[]{getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third)});
    month.setTextSize(20, 14);
    // The month index is zero-based, as in Calendar.MONTH.
    month.setCurrentItem(mCalendar.get(Calendar.MONTH));
  }

  void configDayView() {
    WheelView day = mWvDay;
    // The day wheel is sized to mCalendar's month at the time of configuration.
    WheelNumberAdapter adapter = new WheelNumberAdapter(getContext(), 1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    day.setViewAdapter(adapter);
    day.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
    day.setTextColor(new int[]{getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third)});
    day.setTextSize(20, 14);
    // The day wheel index is the day of the month minus 1.
    day.setCurrentItem(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
  }

  void configHourView() {
    WheelView hour = mWvHour;
    WheelNumberAdapter adapter = new WheelNumberAdapter(getContext(), 0, 24);
    hour.setViewAdapter(adapter);
    hour.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
    hour.setTextColor(new int[]{getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third)});
    hour.setTextSize(20, 14);
    hour.setCurrentItem(mCalendar.get(Calendar.HOUR_OF_DAY));
  }


  void configMinuteView() {
    WheelView minute = mWvMinute;
    WheelNumberAdapter adapter = new WheelNumberAdapter(getContext(), 0, 60);
    minute.setViewAdapter(adapter);
    minute.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
    minute.setTextColor(new int[]{getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third)});
    minute.setTextSize(20, 14);
    minute.setCurrentItem(mCalendar.get(Calendar.MINUTE));
  }

  /**
   * Uses the same conventions as the wheels: month is zero-based and day is 1-based. The year must
   * lie in the configured range for its index to be valid.
   */
  public void setCurrentDateTime(int year, int month, int day, int hour, int minute) {
    mWvYear.setCurrentItem(year - mBeginYear);
    mWvMonth.setCurrentItem(month);
    mWvDay.setCurrentItem(day - 1);
    mWvHour.setCurrentItem(hour);
    mWvMinute.setCurrentItem(minute);
  }

  private int getColor(int resId) {
    return getResources().getColor(resId);
  }

  public void setOnTimeSelectedListener(OnDateTimeSelectedListener l) {
    mOnDateTimeSelectedListener = l;
    // A non-null listener gets onChanged at once with a null wheel, so it receives the current
    // wheel values right away.
    if (l != null) {
      onChanged(null, -1, -1);
    }
  }

  public interface OnDateTimeSelectedListener {
    void onDateTimeSelected(int year, int month, int day, int hour, int minute);
  }
}
