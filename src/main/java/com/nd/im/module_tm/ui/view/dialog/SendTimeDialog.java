/*
 * Builds a dialog with day, hour and minute wheels for choosing a send time, starting from a copy
 * of the caller's Calendar. The reference time now is the device clock converted with
 * IsoDateUtils.toServerTime, and the day wheel counts days from it, with index 0 labelled as
 * today. Setup runs views, then wheels, then listeners, because the wheels and listeners use the
 * views found first. Confirm passes a Calendar rebuilt from the wheels to the DialogCallback;
 * cancel closes the dialog.
 */
package com.nd.im.module_tm.ui.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.dao.time.IsoDateUtils;
import com.nd.im.module_tm.ui.util.DateFormatUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.NumericWheelAdapter;
import com.nd.social.wheelview.wheel.adapter.TextWheelAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SendTimeDialog extends BaseDialogBuilder {
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Reference point for every day index; it is converted to server time in the constructor
     * before any wheel is built.
     */
    private Calendar now = Calendar.getInstance();
    private Calendar selectedTime;
    private DialogCallback listener;

    public SendTimeDialog(Context context, Calendar selectedTime) {
        super(context);

        now.setTimeInMillis(IsoDateUtils.toServerTime(now.getTimeInMillis()));

        // Cloned so that clamping in setupWheels never changes the Calendar the caller passed in.
        this.selectedTime = (Calendar) selectedTime.clone();

        setupContent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Optional; without a listener, confirm does nothing and, with autoDismiss off, the dialog
     * stays open.
     */
    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    private void setupContent() {
        setupViews();
        setupWheels();

        bindListeners();
    }

    private void setupViews() {
        customView(R.layout.tm_dialog_send_time, false);

        dayWheel = (WheelView) customView.findViewById(R.id.wheel_view_day);
        hourWheel = (WheelView) customView.findViewById(R.id.wheel_view_hour);
        minuteWheel = (WheelView) customView.findViewById(R.id.wheel_view_min);

        negativeText(R.string.tm_button_cancel);
        positiveText(R.string.tm_button_confirm);
        // With autoDismiss off, the buttons do not close the dialog themselves: cancel closes it
        // explicitly, and confirm leaves closing to the DialogCallback, which receives the dialog.
        autoDismiss(false);
    }

    private void setupWheels() {
        // A past selection is clamped to now, so the day index below is never negative.
        if (selectedTime.before(now)) {
            selectedTime = (Calendar) now.clone();
        }

        int selectedDayIndex = daysBetween(now, selectedTime);
        // The wheel starts with 60 entries from the selected day onward. For example, a time 5
        // days ahead gives index 5 and 65 entries (today plus 64 later days); the changing
        // listener adds more later.
        int dayCount = selectedDayIndex + 60;

        DayWheelAdapter dayAdapter = new DayWheelAdapter(context, now, dayCount);
        dayWheel.setViewAdapter(dayAdapter);
        hourWheel.setCyclic(false);

        dayWheel.setCurrentItem(selectedDayIndex);
        // The hour and minute wheels start at 0, so the Calendar field values serve directly as
        // item indexes; for example, 14:07 selects hour item 14 and minute item 7.
        int selectedHourIndex = selectedTime.get(Calendar.HOUR_OF_DAY);
        hourWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 23, "%02d"));
        hourWheel.setCyclic(true);
        hourWheel.setCurrentItem(selectedHourIndex);

        int selectedMinuteIndex = selectedTime.get(Calendar.MINUTE);
        minuteWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59, "%02d"));
        minuteWheel.setCyclic(true);
        minuteWheel.setCurrentItem(selectedMinuteIndex);
    }

    private void bindListeners() {
        dayWheel.addChangingListener(new OnWheelChangedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                DayWheelAdapter adapter = (DayWheelAdapter) wheel.getViewAdapter();
                // Keeps at least 30 entries ahead of the current item. For example, with 65
                // entries and item 40 selected, 25 remain, so 30 more are added for a total of 95.
                if (adapter.getItemsCount() - wheel.getCurrentItem() < 30) {
                    adapter.extendDays(30); // extend day count
                }
            }
        });

        onNegative(new MaterialDialog.SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.cancel();
            }
        });
        onPositive(new MaterialDialog.SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (listener != null) {
                    // The result is built from the wheel positions at the moment of the click, not
                    // from selectedTime.
                    listener.onResult(dialog, buildSelectedTime());
                }
            }
        });
    }


    /**
     * Counts whole days between two dates after zeroing hour and minute; seconds are left as they
     * are, and the division rounds to the nearest whole day.
     */
    private int daysBetween(Calendar early, Calendar late) {

        Calendar early2 = (Calendar) early.clone();
        Calendar late2 = (Calendar) late.clone();

        early2.set(Calendar.HOUR_OF_DAY, 0);
        early2.set(Calendar.MINUTE, 0);
        late2.set(Calendar.HOUR_OF_DAY, 0);
        late2.set(Calendar.MINUTE, 0);

        // Both times are floored to whole minutes and subtracted, and the difference is divided by
        // 1440. For example, 2880 minutes gives 2, and a 23-hour or 25-hour span still rounds to
        // 1.
        return (int) Math.round((late2.getTimeInMillis() / (1000 * 60) - early2.getTimeInMillis() / (1000 * 60)) / (60 * 24.0));
    }

    /**
     * Starts from now, adds the day index, then overwrites hour and minute; seconds and
     * milliseconds stay those of now. For example, day item 2, hour 9 and minute 30 give two days
     * after now at 09:30.
     */
    private Calendar buildSelectedTime() {
        Calendar calendar = (Calendar) now.clone();
        calendar.add(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem());
        calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
        calendar.set(Calendar.MINUTE, minuteWheel.getCurrentItem());

        return calendar;
    }

    /**
     * Day labels for the wheel, regenerated in full each time the count grows.
     */
    class DayWheelAdapter extends TextWheelAdapter {
        private Calendar baseDate;
        private int dayCount;

        public DayWheelAdapter(Context context, Calendar today, int dayCount) {
            super(context);
            // Cloned so that adding days while building labels never moves the dialog's now.
            this.baseDate = (Calendar) today.clone();
            this.dayCount = dayCount;

            refreshDays();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Raises the count and rebuilds every label, not just the new ones.
         */
        public void extendDays(int extensionCount) {
            dayCount += extensionCount;
            refreshDays();
        }

        private void refreshDays() {
            List<String> days = new ArrayList<>();
            Calendar baseDate2 = (Calendar) baseDate.clone();

            // Item 0 is always the today string, and item i is baseDate plus i days formatted by
            // DateFormatUtils.formatSendTime, so the list holds dayCount entries.
            days.add(SendTimeDialog.this.context.getString(R.string.tm_time_today));
            for (int i = 1; i < dayCount; i++) {
                baseDate2.add(Calendar.DAY_OF_MONTH, 1);
                String label = DateFormatUtils.formatSendTime(SendTimeDialog.this.context, baseDate2);
                days.add(label);
            }

            super.setData(days);
        }
    }
}
