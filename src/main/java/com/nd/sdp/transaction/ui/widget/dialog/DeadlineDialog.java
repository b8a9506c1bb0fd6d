/*
 * Shows a bottom-docked picker with day, hour and minute wheels and reports the chosen deadline
 * through RemindTimeListener. Each wheel's selection listener updates the shared mDay, mHour,
 * mMinute and mDayPosition fields and redraws the preview in mTvResult. On confirm, those fields
 * are turned back into epoch milliseconds and checked against the current minute and against
 * mStartTime. The listener is called only when both checks pass. The view setup runs in onCreate,
 * so the wheels and fields exist only after the dialog is first shown.
 */
package com.nd.sdp.transaction.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.ui.widget.wheelview.MonthDayWeekAdapter;
import com.nd.sdp.transaction.ui.widget.wheelview.MyWheelAdapter;
import com.nd.sdp.transaction.ui.widget.wheelview.WheelView;
import com.nd.sdp.transaction.utils.CalendarUtil;
import com.nd.sdp.transaction.utils.ScreenUtil;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class DeadlineDialog extends Dialog implements View.OnClickListener {

    public static final int MIN_DATE_TIME_DIFF = 60 * 1000;

    /**
     * Arguments are the day text, the hour and the minute, giving "day hh:mm"; all three wheel
     * listeners use this same layout.
     */
    private static final String RESULT_DATE_TIME_FORMAT = "%s %s:%s";

    /**
     * Pads to two digits, so 7 becomes "07", which keeps hour and minute labels the same width.
     */
    public static final String NUMBER_FORMAT = "%02d";

    private Context mContext;

    private MonthDayWeekAdapter mMonthDayWeekAdapter;

    private RemindTimeListener mRemindTimeListener;

    private WheelView<String> mWheelDay;

    private WheelView<String> mWheelHour;

    private WheelView<String> mWheelMinute;

    private String mDay;

    private String mHour;

    private String mMinute;

    private TextView mTvResult;

    private String mTitle;

    private TextView mTvDialogTitle;

    /**
     * Last index picked on the day wheel; handleConfirm passes it to mMonthDayWeekAdapter to get
     * that day's base time.
     */
    private int mDayPosition;

    /**
     * Shown when the chosen time is before the current minute; the four-argument constructor
     * replaces it with a caller-supplied string resource.
     */
    private int mCheckToastMessage = R.string.transaction_date_time_duration_error;

    /**
     * Lower bound for an acceptable deadline, in epoch milliseconds, truncated to whole minutes
     * when taken from the clock.
     */
    private long mStartTime;

    /**
     * When isEditButtonClicked is true the caller's start time becomes the lower bound; otherwise
     * it is now with seconds and milliseconds zeroed, so 10:30:45 becomes 10:30:00 and picking
     * 10:30 still passes.
     */
    public DeadlineDialog(Context context, int themeResId, RemindTimeListener listener, long startTimeMilliseconds, String title, boolean isEditButtonClicked) {
        super(context, themeResId);
        mContext = context;
        mRemindTimeListener = listener;
        mTitle = title;
        if (isEditButtonClicked) {
            mStartTime = startTimeMilliseconds;
        } else {
            Calendar currentDate = Calendar.getInstance();
            currentDate.set(Calendar.SECOND, 0);
            currentDate.set(Calendar.MILLISECOND, 0);
            mStartTime = currentDate.getTimeInMillis();
        }
    }

    /**
     * mStartTime stays 0 here, so in handleConfirm only the "before now" check can reject a
     * choice.
     */
    public DeadlineDialog(Context context, RemindTimeListener listener, String title, int checkToastMessage) {
        super(context, R.style.customDialog);
        mContext = context;
        mRemindTimeListener = listener;
        mTitle = title;
        mCheckToastMessage = checkToastMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.transaction_dialog_deadline);
        setupView();
    }

    /**
     * Runs after setContentView, because findViewById needs the inflated layout.
     */
    private void setupView() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width, and a vertical offset equal to the screen height pushes the window
        // down from its gravity position.
        layoutParams.width = ScreenUtil.getScreenWidth(mContext);
        layoutParams.y = ScreenUtil.getScreenHeight(mContext);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);

        mTvResult = ((TextView) findViewById(R.id.tv_result));
        mTvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mTvDialogTitle.setText(mTitle);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        initWheel();
    }

    private void initWheel() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = Color.WHITE;
        style.textColor = Color.parseColor("#999999");
        style.borderTextColor = Color.parseColor("#cccccc");
        style.selectedTextColor = Color.parseColor("#333333");
        style.holoBorderColor = Color.parseColor("#cccccc");

        mWheelDay = ((WheelView<String>) findViewById(R.id.wheel_day));
        mMonthDayWeekAdapter = new MonthDayWeekAdapter();
        // Selection is set on the adapter before it is attached, so the hour and minute indexes it
        // exposes are available for the wheels below.
        mMonthDayWeekAdapter.setSelection(0);
        mWheelDay.setWheelAdapter(mMonthDayWeekAdapter);
        mWheelDay.setWheelSize(5);
        mWheelDay.setLoop(false);
        // The day wheel is given 2001 null entries; only the count matters for its positions, and
        // the visible day text for a position is read back through getResult.
        mWheelDay.setWheelData(createDayArrays());
        mWheelDay.setSelection(0);
        mWheelDay.setStyle(style);
        // Hour and minute start from the adapter's indexes; String.valueOf gives no padding, so
        // index 5 yields "5" until the hour or minute wheel reports a selection.
        mHour = String.valueOf(mMonthDayWeekAdapter.getHourIndex());
        mMinute = String.valueOf(mMonthDayWeekAdapter.getMinuteIndex());

        mWheelDay.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String s) {
                mDayPosition = position;
                mDay = mMonthDayWeekAdapter.getResult(position);
                mTvResult.setText(String.format(RESULT_DATE_TIME_FORMAT, mDay, mHour, mMinute));
            }
        });

        mWheelHour = ((WheelView<String>) findViewById(R.id.wheel_hour));
        MyWheelAdapter hourAdapter = new MyWheelAdapter(mContext);
        mWheelHour.setWheelAdapter(hourAdapter);
        mWheelHour.setWheelSize(5);
        // Hour and minute wheels loop so 23 wraps to 00; the day wheel does not loop, so its range
        // has fixed ends.
        mWheelHour.setLoop(true);
        mWheelHour.setWheelData(createHourArrays());
        mWheelHour.setSelection(mMonthDayWeekAdapter.getHourIndex());
        mWheelHour.setStyle(style);
        mWheelHour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String s) {
                mHour = s;
                mTvResult.setText(String.format(RESULT_DATE_TIME_FORMAT, mDay, mHour, mMinute));
            }
        });

        mWheelMinute = ((WheelView<String>) findViewById(R.id.wheel_minute));
        MyWheelAdapter minuteAdapter = new MyWheelAdapter(mContext);
        mWheelMinute.setWheelAdapter(minuteAdapter);
        mWheelMinute.setWheelSize(5);
        mWheelMinute.setLoop(true);
        mWheelMinute.setWheelData(createMinuteArrays());
        mWheelMinute.setSelection(mMonthDayWeekAdapter.getMinuteIndex());
        mWheelMinute.setStyle(style);
        mWheelMinute.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String s) {
                mMinute = s;
                mTvResult.setText(String.format(RESULT_DATE_TIME_FORMAT, mDay, mHour, mMinute));
            }
        });

    }

    /**
     * Returns "00" through "23"; a label's position equals its hour, which lets setSelection take
     * the hour index directly.
     */
    private ArrayList<String> createHourArrays() {
        ArrayList<String> result = new ArrayList<>(24);
        for (int i = 0; i <= 23; i++) {
            result.add(String.format(NUMBER_FORMAT, i));
        }
        return result;
    }

    private ArrayList<String> createDayArrays() {
        ArrayList<String> result = new ArrayList<String>(2001);
        for (int i = 0; i <= 2000; i++) {
            result.add(null);
        }
        return result;
    }

    /**
     * Returns "00" through "59", indexed by minute in the same way as the hours.
     */
    private ArrayList<String> createMinuteArrays() {
        ArrayList<String> result = new ArrayList<>(60);
        for (int i = 0; i <= 59; i++) {
            result.add(String.format(NUMBER_FORMAT, i));
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm) {
            handleConfirm();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    /**
     * Builds the chosen time from the day's base millis plus mHour and mMinute, then rejects it if
     * it is before the current minute or before mStartTime, showing a toast for the first failing
     * check.
     */
    private void handleConfirm() {
        if (mMonthDayWeekAdapter != null) {

            // Seconds and milliseconds are cleared so a time in the current minute is not counted
            // as past.
            Calendar currentDate = Calendar.getInstance();
            currentDate.set(Calendar.SECOND, 0);
            currentDate.set(Calendar.MILLISECOND, 0);
            long today = currentDate.getTimeInMillis();

            long dateSelected = CalendarUtil.getTimeInMillis(mMonthDayWeekAdapter.getTimeInMillis(mDayPosition), mHour, mMinute);
            // check date constraint.
            if (dateSelected < today) {
                ToastUtils.display(mContext, mCheckToastMessage);
            } else if (dateSelected < mStartTime) {
                // The month, day and time of mStartTime go into the error text so the user sees
                // the earliest allowed value.
                String startDate = TimeUtil.formatDate(mStartTime, "MM月dd日 HH:mm");
                String message = mContext.getString(R.string.transaction_date_time_duration_error_task, startDate);
                ToastUtils.display(mContext, message);
            } else {
                // The preview text and the millis are sent in that order, and the dialog closes
                // only after both calls return.
                mRemindTimeListener.confirm(mTvResult.getText().toString());
                mRemindTimeListener.confirmMillis(dateSelected);
                dismiss();
            }
        }
    }

    /**
     * Receives both the displayed text and the same moment as epoch milliseconds.
     */
    public interface RemindTimeListener {
        void confirm(String time);
        void confirmMillis(long timeInMillis);
    }

}
