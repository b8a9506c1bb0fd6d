/*
 * Builds a picker with three wheels (day, hour and minute) and turns the selection into a time
 * string or epoch milliseconds. init fills the day wheel from initDate. initDate walks every day
 * of the current year and the next two, and keeps two parallel lists: display labels for the wheel
 * and yyyy-MM-dd keys. The hour and minute wheels are numeric and start at zero, so each selected
 * index is the value itself. getTimeShowStr joins the key at the day wheel's index with the
 * zero-padded hour and minute. getServerTimeStr reformats that string through GroupAdDateUtils,
 * and getTime parses the result into milliseconds.
 */
package com.nd.module_groupad.ui.widget.DatePick;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.ui.util.GroupAdDateUtils;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.NumericWheelAdapter;
import com.nd.social.wheelview.wheel.adapter.TextWheelAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DatePickView extends FrameLayout {
    private static final String TAG = "DatePickView";
    private WheelView mWheelDate;
    private WheelView mWheelHour;
    private WheelView mWheelMinute;
    private Calendar mCalendar;
    private DateFormat mFormatMonthDay;
    /**
     * Day key format. The key at index i of mDateYMDList matches the label at index i of
     * mDateMDlist.
     */
    private DateFormat mFormatYearMonthDay = new SimpleDateFormat("yyyy-MM-dd");
    private String[] weeks;
    private ArrayList<String> mDateMDlist;
    private final int YEAR_COUTN = 2;
    private ArrayList<String> mDateYMDList;

    /**
     * Each getCurrent helper replaces mCalendar with a fresh instance, so every call reads the
     * clock anew instead of a shared snapshot.
     */
    private int getCurrentDayOfYear() {
        mCalendar = Calendar.getInstance();
        return mCalendar.get(Calendar.DAY_OF_YEAR);
    }

    private int getCurrentYear() {
        mCalendar = Calendar.getInstance();
        return mCalendar.get(Calendar.YEAR);
    }

    private int getCurrntHour() {
        mCalendar = Calendar.getInstance();
        return mCalendar.get(Calendar.HOUR_OF_DAY);
    }

    private int getCurrntMinute() {
        mCalendar = Calendar.getInstance();
        return mCalendar.get(Calendar.MINUTE);
    }

    public DatePickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DatePickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DatePickView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void init(Context context) {
        Resources res = getResources();
        weeks = res.getStringArray(R.array.groupad_weeks);
        // Month name and day number, followed by a quoted literal from resources, so the resource
        // text is printed as is and not read as pattern letters.
        mFormatMonthDay = new SimpleDateFormat("MMM d'" + res.getString(R.string.groupad_day) + "'");
        mDateYMDList = new ArrayList<>();
        View root = View.inflate(context, R.layout.groupad_layout_datepick, this);
        mWheelDate = (WheelView)root.findViewById(R.id.wheel_date);
        mWheelHour = (WheelView) root.findViewById(R.id.wheel_hour);
        mWheelMinute = (WheelView) root.findViewById(R.id.wheel_minute);

        TextWheelAdapter mDateWheelAdapter = new TextWheelAdapter(context);
        // Looks ahead two years past the current one, so the wheel holds three whole years of
        // days.
        ArrayList<String> mData = initDate(2);
        mDateWheelAdapter.setData(mData);
        mWheelDate.setViewAdapter(mDateWheelAdapter);
        // The list starts on January 1 of the current year, so day of year minus one is today's
        // index. For example, day 34 gives index 33: January fills 0 to 30 and the next three days
        // are 31, 32 and 33.
        mWheelDate.setCurrentItem(getCurrentDayOfYear() - 1);
        // Non-cyclic, so scrolling stops at the first and last day instead of wrapping between
        // them.
        mWheelDate.setCyclic(false);

        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 0, 23);
        mWheelHour.setViewAdapter(hourAdapter);
        // Cyclic, so scrolling past 23 wraps back to 0; the minute wheel does the same past 59.
        mWheelHour.setCyclic(true);
        mWheelHour.setCurrentItem(getCurrntHour());

        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(context, 0, 59);
        mWheelMinute.setViewAdapter(minuteAdapter);
        mWheelMinute.setCyclic(true);
        mWheelMinute.setCurrentItem(getCurrntMinute());
    }

    /**
     * Returns the empty string when the shown text fails to parse; the parse error is only logged.
     */
    public String getServerTimeStr() {
        String timeString = "";
        try {
            String showTimeString = getTimeShowStr();
            //转为Date对象
            Date showDate =  GroupAdDateUtils.minuteDateFormat.parse(showTimeString);
            timeString = GroupAdDateUtils.isoDateFormat.format(showDate);
        } catch (ParseException e) {
            Log.e(TAG, "getServerTimeStr: ", e);
        }

        return timeString;
    }

    /**
     * Round-trips through getServerTimeStr and returns 0 when parsing throws ParseException.
     */
    public long getTime() {
        long time = 0;
        try {
            //转为Date对象
            Date date = GroupAdDateUtils.isoDateFormat.parse(getServerTimeStr());
            //获取Date对象对应的timestemp
            time = date.getTime();
        } catch (ParseException e) {
            Log.e(TAG, "getTime: ", e);
        }
        return time;
    }

    public String getTimeShowStr() {
        int selectHour = mWheelHour.getCurrentItem();
        int selectMinute = mWheelMinute.getCurrentItem();

        String selectHourStr = Integer.toString(selectHour);
        String selectMintueStr = Integer.toString(selectMinute);

        // Pads to two digits: hour 0 gives 00, 7 gives 07 and 15 stays 15. Minutes are padded the
        // same way below.
        if (selectHour == 0) {
            selectHourStr = "00";
        } else if (selectHour < 10) {
            selectHourStr = "0" + selectHour;
        }
        if (selectMinute == 0) {
            selectMintueStr = "00";
        } else if (selectMinute < 10) {
            selectMintueStr = "0" + selectMinute;
        }
        // Indexes the key list by the day wheel's position, which relies on both lists holding the
        // same days in the same order.
        return mDateYMDList.get(mWheelDate.getCurrentItem()) + " " + selectHourStr + ":" + selectMintueStr;
    }

    public ArrayList<String> initDate(int mLookAhead) {
        mDateMDlist = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int year = getCurrentYear();
        // The upper bound is inclusive: mLookAhead 2 from year Y covers Y, Y+1 and Y+2.
        for (int idx = year; idx <= year + mLookAhead; idx++) {
            // For every month in year idx...
            for (int m = 0; m < 12; m++) {
                // Setting day 1 before asking for the actual maximum gives that month's real
                // length, for example 28 or 29 for February depending on the leap year.
                calendar.set(idx, m, 1);
                int min = calendar.getActualMinimum(Calendar.DATE);
                int max = calendar.getActualMaximum(Calendar.DATE);

                // For every day (day of month) in the month... add the day
                for (int d = min; d <= max; d++) {
                    calendar.set(idx, m, d);
                    Date date = calendar.getTime();
                    StringBuilder builder = new StringBuilder();

                    CharSequence day = mFormatMonthDay.format(date);
                    builder.append(day);
                    builder.append(" ");

                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weeks must hold
                    // seven names starting with Sunday.
                    int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
                    CharSequence weekStr = weeks[weekDay - 1];

                    builder.append(weekStr);

                    mDateMDlist.add(builder.toString());
                    // Filled in the same step as the label list, so both lists share indexes.
                    mDateYMDList.add(mFormatYearMonthDay.format(date));
                }
            }
        }
        return mDateMDlist;
    }
}
