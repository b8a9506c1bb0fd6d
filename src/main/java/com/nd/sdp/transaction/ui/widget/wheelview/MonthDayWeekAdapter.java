/*
 * Wheel adapter that shows one row per day around a reference date, labelling each row with month,
 * day and weekday through CalendarUtil. The row at index mSelection is the reference day itself,
 * and every other row is that day moved by its distance from mSelection. getResult and
 * getTimeInMillis use the same offset, so a row's label and its result name the same day.
 */
package com.nd.sdp.transaction.ui.widget.wheelview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.utils.CalendarUtil;

import java.util.Calendar;

/**
 * month day week
 */
public class MonthDayWeekAdapter extends BaseWheelAdapter<String> {

    /**
     * Reference date; CalendarUtil moves it by the day offset for each call and moves it back, so
     * it keeps its day between calls.
     */
    private Calendar mCalendar;

    /**
     * Row index that maps to offset zero; with 7 here, row 9 is the reference day plus two days
     * and row 5 is two days earlier.
     */
    private int mSelection = 0;

    public MonthDayWeekAdapter() {
        mCalendar = Calendar.getInstance();
    }

    public MonthDayWeekAdapter(long curMillis) {
        Calendar calendar = Calendar.getInstance();
        // A value of zero or below keeps the current time.
        if (curMillis > 0) {
            calendar.setTimeInMillis(curMillis);
        }
        mCalendar = calendar;
    }

    public void setSelection(int val) {
        mSelection = val;
    }

    private String getItemText(int position) {
        return CalendarUtil.getMonthDayWeek(mCalendar, position - mSelection);
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.transaction_wheel_item_list, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(getItemText(position));

        return convertView;
    }

    public String getResult(int position) {
        return CalendarUtil.getYearMonthDayWeek(mCalendar, position - mSelection);
    }

    public int getHourIndex() {
        return CalendarUtil.getHourIndex(mCalendar);
    }

    public int getMinuteIndex() {
        return CalendarUtil.getMinuteIndex(mCalendar);
    }

    public long getTimeInMillis(int position) {
        return CalendarUtil.getTimeInMillisByDuration(mCalendar, position - mSelection);
    }

    private static class ViewHolder {
        TextView textView;
    }
}
