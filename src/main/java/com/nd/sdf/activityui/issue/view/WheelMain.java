/*
 * Date and time picker made of five wheels for year, month, day, hour and minute, with a text
 * label that echoes the selection. initDateTimePicker must run before any read, because it looks
 * up the wheels, gives them number ranges, selects the starting values and registers listeners.
 * Every later wheel change goes through onChange, which rebuilds the time from the wheel indexes
 * via getTimeStr and getTime, passes it to the optional OnTimeChange and refreshes the label. Year
 * and month changes first resize the day wheel so that it only offers days that exist in that
 * month.
 */
package com.nd.sdf.activityui.issue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.NumericWheelAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WheelMain extends LinearLayout {

    private Context context;
    /**
     * Starts true and nothing here changes it, so the hour and minute wheels are shown and
     * included in the time string.
     */
    private boolean hasSelectTime = true;

    private static final String TAG = "WheelMain";
    /**
     * Static, so the range is shared by every instance; the year is always read as wheel index
     * plus START_YEAR, so changing it after a picker is set up shifts the year that picker
     * reports.
     */
    private static int START_YEAR = 1990, END_YEAR = 2100;

    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;

    private TextView timeText;

    public static int getSTART_YEAR() {
        return START_YEAR;
    }

    public static void setSTART_YEAR(int START_YEAR) {
        WheelMain.START_YEAR = START_YEAR;
    }

    public static int getEND_YEAR() {
        return END_YEAR;
    }

    public static void setEND_YEAR(int END_YEAR) {
        WheelMain.END_YEAR = END_YEAR;
    }

    private List<String> list_big;
    private List<String> list_little;

    public WheelMain(Context context) {
        super(context);
        init(context);
    }

    public WheelMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.act_time_picker_view, this);

        timeText = (TextView) findViewById(R.id.time_text);

        // 添加大小月月份并将其转换为list,方便之后的判断
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        // Month numbers are held as 1-based strings; months in neither list fall to the February
        // branch with the leap-year check.
        list_big = Arrays.asList(months_big);
        list_little = Arrays.asList(months_little);

    }

    public void initDateTimePicker(int year, int month, int day) {
        initDateTimePicker(year, month, day, 0, 0);

    }

    public void initDateTimePicker(int year, int month, int day, int h, int m) {
        // 年
        wv_year = (WheelView) findViewById(R.id.year);
        wv_year.setViewAdapter(new NumericWheelAdapter(context, START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setVisibleItems(3);
        // The wheel index is the offset from START_YEAR, e.g. 2024 with the default 1990 gives
        // index 34.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        // 月
        wv_month = (WheelView) findViewById(R.id.month);
        wv_month.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
        wv_month.setCyclic(true);
        wv_month.setVisibleItems(3);
        // month is the zero-based Calendar month and is used directly as the index, so index 0
        // shows 1.
        wv_month.setCurrentItem(month);

        // 日
        wv_day = (WheelView) findViewById(R.id.day);
        wv_day.setCyclic(true);
        wv_day.setVisibleItems(3);

        // 判断大小月及是否闰年,用来确定"日"的数据
        if (list_big.contains(String.valueOf(month + 1))) {
            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29));

            else
                wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28));

        }
        // The day wheel starts at 1, so day 15 is index 14.
        wv_day.setCurrentItem(day - 1);

        wv_hours = (WheelView) findViewById(R.id.hour);
        wv_mins = (WheelView) findViewById(R.id.min);

        if (hasSelectTime) {
            wv_hours.setVisibility(VISIBLE);
            wv_mins.setVisibility(VISIBLE);
            wv_hours.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
            wv_hours.setCurrentItem(h);
            wv_hours.setVisibleItems(3);
            wv_hours.setCyclic(true);
            wv_mins.setViewAdapter(new NumericWheelAdapter(context, 0, 59));
            wv_mins.setCurrentItem(m);
            wv_mins.setVisibleItems(3);
            wv_mins.setCyclic(true);
        } else {
            wv_hours.setVisibility(GONE);
            wv_mins.setVisibility(GONE);
        }
        // The year and month listeners rebuild the day range from the current value of the other
        // wheel before reporting the change.
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                changeDate(year_num, wv_month.getCurrentItem() + 1);
                onChange();
            }
        };
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                changeDate(wv_year.getCurrentItem() + START_YEAR, month_num);
                onChange();
            }

        };

        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        // 日
        wv_day.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onChange();
            }
        });
        wv_hours.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onChange();
            }
        });
        wv_mins.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onChange();
            }
        });
        // Fills the label once at setup; after that only onChange updates it.
        timeText.setText(getDateTime());

    }

    /**
     * Replaces the day adapter for the given 1-based month and year. In 30-day, 29-day and 28-day
     * months, a day beyond the new end resets to index 0, so 31 March turned to April becomes 1
     * April rather than 30 April. The 31-day branch keeps the current index.
     */
    private void changeDate(int yearNum, int monthNum) {

        if (list_big
                .contains(String.valueOf(monthNum))) {
            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
        } else if (list_little.contains(String.valueOf(monthNum))) {
            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
            if (wv_day.getCurrentItem() + 1 > 30) {
                wv_day.setCurrentItem(0);
            }
        } else {
            if ((yearNum % 4 == 0 && yearNum % 100 != 0)
                    || yearNum % 400 == 0) {
                wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29));
                if (wv_day.getCurrentItem() + 1 > 29) {
                    wv_day.setCurrentItem(0);
                }
            } else {
                wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28));
                if (wv_day.getCurrentItem() + 1 > 28) {
                    wv_day.setCurrentItem(0);
                }

            }
        }

    }

    private OnTimeChange onTimeChange;

    public interface OnTimeChange {
        /**
         * Receives the newly selected time in milliseconds after every wheel change.
         */
        void onChange(long tick);
    }

    /**
     * Reads the wheels as milliseconds, hands the value to the listener if one is set, then writes
     * it to the label.
     */
    private void onChange() {
        long tick = getTime();
        if (onTimeChange != null) {
            onTimeChange.onChange(tick);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        timeText.setText(dateFormat.format(tick));
    }

    /**
     * Builds e.g. 2024-3-7 05:09:00 from the wheel indexes: year index plus START_YEAR, month and
     * day index plus 1, and hour and minute padded to two digits. Month and day stay unpadded.
     */
    private String getTimeStr() {
        StringBuilder builder = new StringBuilder();

        if (hasSelectTime) {
            int h = wv_hours.getCurrentItem();
            int m = wv_mins.getCurrentItem();

            String h_str = Integer.toString(h);
            String m_str = Integer.toString(m);
            if (h == 0) {
                h_str = "00";
            } else if (h < 10) {
                h_str = "0" + h;
            }
            if (m == 0) {
                m_str = "00";
            } else if (m < 10) {
                m_str = "0" + m;
            }
            builder.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
                    .append((wv_month.getCurrentItem() + 1)).append("-")
                    .append((wv_day.getCurrentItem() + 1)).append(" ")
                    .append(h_str)
                    .append(":")
                    .append(m_str)
                    .append(":").append("00");
        } else {
            builder.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
                    .append((wv_month.getCurrentItem() + 1)).append("-")
                    .append((wv_day.getCurrentItem() + 1));

        }
        return builder.toString();
    }

    /**
     * Parses the string from getTimeStr in the default time zone. The pattern stops at minutes, so
     * the trailing seconds are left unread and the result lands on a whole minute.
     */
    public long getTime() {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        long result;
        try {
            result = timeFormat.parse(getTimeStr()).getTime();
        } catch (ParseException e) {
            Log.e(TAG, e.getMessage(), e);
            // On a parse failure the error is logged and 0 is returned, which callers receive as
            // an ordinary time.
            result = 0;
        }
        return result;
    }

    /**
     * Round-trips through getTime, so the text reflects the parsed milliseconds rather than the
     * raw wheel string.
     */
    public String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(getTime());
    }

    public void setOnTimeChange(OnTimeChange onTimeChange) {
        this.onTimeChange = onTimeChange;
    }

}
