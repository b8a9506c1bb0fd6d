/*
 * Builds a date-and-time picker dialog from three wheels: a day wheel counted in whole days from
 * the start time, plus hour and minute wheels. The constructor turns both dates into calendars and
 * then runs setup. Setup inflates the layout, positions the wheels at the end time and wires the
 * buttons, in that order, because the wheels come out of the custom view. Confirming rebuilds a
 * Date from the start day plus the wheel positions and passes it to the confirm listener.
 */
package com.nd.sdp.android.todoui.view.b;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todoui.util.DateFormatUtils;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.NumericWheelAdapter;
import com.nd.social.wheelview.wheel.adapter.TextWheelAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateTimeDialog extends BaseDialog {

    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Day zero of the day wheel, and the base the selected time is rebuilt from, so its seconds
     * and milliseconds carry into the result.
     */
    private Calendar startTime;
    /**
     * The initial selection; initWheels may move it forward to startTime.
     */
    private Calendar endTime;
    /**
     * Receives a Date on confirm; while it is unset, the confirm button does nothing.
     */
    private ConfirmCallback confirmListener;

    /**
     * Support wheel view for selecting task date and time
     *
     * @param context   context
     * @param startTime start time
     * @param endTime   end time
     */
    public DateTimeDialog(Context context, Date startTime, Date endTime) {
        super(context);
        this.startTime = toCalendar(startTime);
        this.endTime = toCalendar(endTime);
        setup();
    }

    /**
     * Set confirm listener
     *
     * @param confirmListener the listener
     */
    public void setConfirmListener(ConfirmCallback confirmListener) {
        this.confirmListener = confirmListener;
    }

    private void setup() {
        initCustomView();
        initWheels();
        bindListeners();
    }

    private void initCustomView() {
        // Must run before the findViewById calls below, because this call fills the builder's
        // customView field; false keeps the layout out of a scroll view.
        customView(R.layout.tdl_todolist_dialog_end_time, false);
        dayWheel = (WheelView) customView.findViewById(R.id.wheel_view_day);
        hourWheel = (WheelView) customView.findViewById(R.id.wheel_view_hour);
        minuteWheel = (WheelView) customView.findViewById(R.id.wheel_view_min);
        negativeText(R.string.tdl_todolist_button_cancel);
        positiveText(R.string.tdl_todolist_button_confirm);
        // The buttons don't close the dialog by themselves: cancel dismisses it explicitly, and
        // confirm leaves closing to the listener, which is given the dialog.
        autoDismiss(false);
    }

    private void initWheels() {
        // An end before the start is clamped to the start, so the day offset below is never
        // negative and the wheel opens at today.
        if (endTime.before(startTime)) {
            endTime = (Calendar) startTime.clone();
        }
        // 天数
        int days = daysBetween(startTime, endTime);
        // The adapter lists 60 days beyond the end day and grows as the user scrolls; e.g. start
        // 10 Mar 14:05 and end 12 Mar 09:30 give days 2, 62 items, day item 2, hour 9, minute 30.
        DayAdapter dayAdapter = new DayAdapter(dialogContext, startTime, days + 60);
        dayWheel.setViewAdapter(dayAdapter);
        hourWheel.setCyclic(false);
        dayWheel.setCurrentItem(days);
        // 小时
        int hour = endTime.get(Calendar.HOUR_OF_DAY);
        hourWheel.setViewAdapter(new NumericWheelAdapter(dialogContext, 0, 23, "%02d"));
        hourWheel.setCyclic(true);
        hourWheel.setCurrentItem(hour);
        // 分钟
        int minute = endTime.get(Calendar.MINUTE);
        minuteWheel.setViewAdapter(new NumericWheelAdapter(dialogContext, 0, 59, "%02d"));
        minuteWheel.setCyclic(true);
        minuteWheel.setCurrentItem(minute);
    }

    private void bindListeners() {
        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                DayAdapter adapter = (DayAdapter) wheel.getViewAdapter();
                // When fewer than 30 items remain past the current one, 30 more days are appended;
                // e.g. 62 items with item 33 selected leaves 29, so the count becomes 92.
                if (adapter.getItemsCount() - wheel.getCurrentItem() < 30) {
                    adapter.extendDays(30);
                }
            }
        });

        onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });

        onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (confirmListener != null) {
                    confirmListener.onResult(dialog, getSelectedTime());
                }
            }
        });
    }

    /**
     * Days: today, then the following dates
     */
    class DayAdapter extends TextWheelAdapter {
        /**
         * Cloned in the constructor, so later changes to the dialog's startTime don't shift these
         * labels.
         */
        private Calendar startDay; // the start day
        private int dayCount; // the days count

        /**
         * Construct a day adapter for wheel
         *
         * @param context  context
         * @param startDay the start day
         * @param dayCount the days count
         */
        public DayAdapter(Context context, Calendar startDay, int dayCount) {
            super(context);
            this.startDay = (Calendar) startDay.clone();
            this.dayCount = dayCount;
            loadDays();
        }

        /**
         * Extend the days count
         *
         * @param extendDays the extended days count
         */
        public void extendDays(int extendDays) {
            dayCount += extendDays;
            loadDays();
        }

        /**
         * Load the days (as texts)
         */
        private void loadDays() {
            // The whole list is rebuilt from startDay on every load, so item i is always startDay
            // plus i days, which is what getSelectedTime relies on.
            List<String> days = new ArrayList<>();
            Calendar load = (Calendar) startDay.clone();
            // Today
            days.add(dialogContext.getString(R.string.tdl_time_today));
            // Days after today
            for (int i = 1; i < dayCount; i++) {
                load.add(Calendar.DATE, 1);
                days.add(DateFormatUtils.formatMonthDayWeek(dialogContext, load));
            }
            super.setData(days);
        }
    }

    // Convert date to calendar
    private Calendar toCalendar(Date date) {
        Calendar rst = Calendar.getInstance();
        // The date passes through DateFormatUtils.parseDateTime before being set; the calendar
        // uses the default time zone and locale.
        rst.setTime(DateFormatUtils.parseDateTime(dialogContext, date));
        return rst;
    }

    // 返回两个时间点相差的整天数
    private int daysBetween(Calendar start, Calendar end) {
        // The clones keep the callers' calendars unchanged, since their fields are zeroed below.
        start = (Calendar) start.clone();
        end = (Calendar) end.clone();
        // Hours, minutes, seconds and milliseconds are zeroed; the integer division truncates,
        // so a leftover part of a day is dropped.
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        // Measured midnight to midnight, so 10 Mar 14:05 to 12 Mar 09:30 gives 2, not the 1 that
        // the raw gap of about 43 hours would give.
        long ms = end.getTimeInMillis() - start.getTimeInMillis();
        return (int) (ms / (1000 * 60 * 60 * 24));
    }

    // 获得滚轮选中的时间
    private Date getSelectedTime() {
        // Start day plus the day item, with the wheels' hour and minute replacing the start's;
        // e.g. start 10 Mar 14:05 with items 2, 9 and 30 gives 12 Mar 09:30, keeping the start's
        // seconds and milliseconds.
        Calendar selected = (Calendar) startTime.clone();
        selected.add(Calendar.DATE, dayWheel.getCurrentItem());
        selected.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
        selected.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
        return selected.getTime();
    }

}
