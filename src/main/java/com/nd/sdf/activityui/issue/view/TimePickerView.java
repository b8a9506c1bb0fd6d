/*
 * Frame that inflates act_time_picker_dialog and forwards to the WheelMain inside it. setTime
 * splits milliseconds into calendar fields to set up the wheels, and getTime reads the wheels back
 * as milliseconds. setTime must run before getTime, since the wheels are only configured there.
 */
package com.nd.sdf.activityui.issue.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;

import java.util.Calendar;

/**
 * 年月日 时分选择控件
 */
public class TimePickerView extends FrameLayout {

    private WheelMain wheelMain;
    private Calendar calendar = Calendar.getInstance();


    public TimePickerView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context mContext) {
        inflate(mContext, R.layout.act_time_picker_dialog, this);
        wheelMain = (WheelMain) findViewById(R.id.date_time_picker);

    }

    @SuppressLint("WrongConstant")
    public void setTime(long time) {
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches the month wheel index in WheelMain, e.g.
        // March gives 2.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        wheelMain.initDateTimePicker(year, month, day, hour, min);
    }

    public long getTime() {
        return wheelMain.getTime();
    }

}
