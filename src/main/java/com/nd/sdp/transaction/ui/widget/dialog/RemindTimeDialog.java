/*
 * Dialog for choosing when a reminder fires, in two modes that share one confirm button. Quick
 * mode shows a radio group of offsets before the event (0, 10, 15, 30 or 60 minutes) and reports
 * the checked label and offset through confirmQuick. Custom mode swaps the group for two wheels of
 * hours 0 to 23 and minutes 0 to 59 and reports the picked time through confirmCustom. The
 * constructor supplies the starting hour, minute, offset and whether to open in custom mode;
 * setupView applies them after the views and listeners are in place, and the custom label toggles
 * between the modes.
 */
package com.nd.sdp.transaction.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.ui.widget.wheelview.MyWheelAdapter;
import com.nd.sdp.transaction.ui.widget.wheelview.WheelView;
import com.nd.sdp.transaction.utils.ScreenUtil;

import java.util.ArrayList;

public class RemindTimeDialog extends Dialog implements View.OnClickListener {

    /**
     * Values for mode; mode starts as QUICK and only taps on the custom label change it.
     */
    public static final int CUSTOM = 0;
    public static final int QUICK = 1;
    private int mode = QUICK;

    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvCustom;

    private LinearLayout mLlWheel;
    private WheelView mWheelHour;
    private WheelView mWheelMinute;
    private RadioGroup mRgTime;
    private RadioButton mRbOnTime;
    private RadioButton mRb10;
    private RadioButton mRb15;
    private RadioButton mRb30;
    private RadioButton mRb60;

    /**
     * Text of the checked quick option; in custom mode it is rebuilt from hour and min on confirm.
     */
    private String result;
    private String selHour;
    private String selMinute;
    /**
     * hour and min are wheel indexes, which equal the hour and minute values because item i of
     * each list is built from the number i.
     */
    private int hour;
    private int min;
    /**
     * Minutes ahead of the event in quick mode; after a group change it is one of 0, 10, 15, 30 or
     * 60.
     */
    private int advance;
    private boolean isCustom;

    private Context mContext;
    private RemindTimeListener mRemindTimeListener;

    public RemindTimeDialog(Context context,
                            int themeResId,
                            RemindTimeListener remindTimeListener,
                            int hour,
                            int min,
                            int advance,
                            boolean custom) {
        super(context, themeResId);
        this.mContext = context;
        this.mRemindTimeListener = remindTimeListener;
        this.hour = hour;
        this.min = min;
        this.advance = advance;
        this.isCustom = custom;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, where Android requires it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.transaction_dialog_remind_time);
        setupView();
        initListener();
    }

    private void setupView() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(mContext);
        lp.y = ScreenUtil.getScreenHeight(mContext);
        this.getWindow().setAttributes(lp);

        this.setCanceledOnTouchOutside(true);

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvCustom = (TextView) findViewById(R.id.tv_custom);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvCustom.setOnClickListener(this);

        mRgTime = (RadioGroup) findViewById(R.id.rg_time);
        mRbOnTime = (RadioButton) findViewById(R.id.rb_on_time);
        mRb10 = (RadioButton) findViewById(R.id.rb_early_10);
        mRb15 = (RadioButton) findViewById(R.id.rb_early_15);
        mRb30 = (RadioButton) findViewById(R.id.rb_early_30);
        mRb60 = (RadioButton) findViewById(R.id.rb_early_60);

        // Runs before the radio setup because initWheel sets result to the on-time string, which
        // the initial check below may then replace.
        initWheel();

        // Maps each button to its offset in minutes; an id that matches none leaves result and
        // advance unchanged.
        mRgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mRbOnTime.getId()) {
                    result = mRbOnTime.getText().toString();
                    advance = 0;
                } else if (checkedId == mRb10.getId()) {
                    result = mRb10.getText().toString();
                    advance = 10;
                } else if (checkedId == mRb15.getId()) {
                    result = mRb15.getText().toString();
                    advance = 15;
                } else if (checkedId == mRb30.getId()) {
                    result = mRb30.getText().toString();
                    advance = 30;
                } else if (checkedId == mRb60.getId()) {
                    result = mRb60.getText().toString();
                    advance = 60;
                }
            }
        });

        // Offsets not listed fall to 60, e.g. advance 45 checks the 60-minute button, and the
        // group listener sets advance to 60 when that check fires a change.
        if (advance == 0) {
            mRbOnTime.setChecked(true);
        } else if (advance == 10) {
            mRb10.setChecked(true);
        } else if (advance == 15) {
            mRb15.setChecked(true);
        } else if (advance == 30) {
            mRb30.setChecked(true);
        } else {
            mRb60.setChecked(true);
        }

        // Simulates a tap on the custom label so the normal toggle runs; mode is still QUICK here,
        // so it switches to CUSTOM and shows the wheels.
        if (isCustom) {
            mTvCustom.performClick();
        }
    }

    private void initWheel() {
        result = mContext.getString(R.string.transaction_on_time);
        mLlWheel = (LinearLayout) findViewById(R.id.ll_wheel);

        // One style object shared by both wheels.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = Color.WHITE;
        style.textColor = Color.parseColor("#999999");
        style.borderTextColor = Color.parseColor("#cccccc");
        style.selectedTextColor = Color.parseColor("#333333");
        style.holoBorderColor = Color.parseColor("#cccccc");

        mWheelHour = (WheelView) findViewById(R.id.wheel_hour);
        mWheelHour.setWheelAdapter(new MyWheelAdapter(mContext));
        mWheelHour.setWheelSize(5);
        mWheelHour.setLoop(true);
        mWheelHour.setWheelData(createHourArrays());
        // The starting hour is used directly as an index, so it must be 0 to 23; e.g. hour 9
        // selects the item built from i = 9.
        mWheelHour.setSelection(hour);
        mWheelHour.setStyle(style);
        mWheelHour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemSelected(int position, String s) {
                selHour = s;
                // The position, not the label text, becomes hour, so hour stays a plain number for
                // confirmCustom.
                hour = position;
            }

        });

        mWheelMinute = (WheelView) findViewById(R.id.wheel_minute);
        mWheelMinute.setWheelAdapter(new MyWheelAdapter(mContext));
        mWheelMinute.setWheelSize(5);
        mWheelMinute.setLoop(true);
        mWheelMinute.setWheelData(createMinuteArrays());
        // Same indexing as the hour wheel, so min must be 0 to 59.
        mWheelMinute.setSelection(min);
        mWheelMinute.setStyle(style);
        mWheelMinute.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemSelected(int position, String s) {
                selMinute = s;
                min = position;
            }
        });
    }

    /**
     * Builds 24 labels, each number followed by the hours resource string, e.g. index 7 holds 7
     * with that suffix.
     */
    private ArrayList<String> createHourArrays() {

        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            data.add(i + getContext().getString(R.string.transaction_hours));
        }
        return data;
    }

    /**
     * Builds 60 labels, 0 to 59, each with the minutes resource string appended.
     */
    private ArrayList<String> createMinuteArrays() {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            data.add(i + getContext().getString(R.string.transaction_minutes));
        }
        return data;
    }

    private void initListener() {

    }

    @Override
    public void onClick(android.view.View view) {
        if (view == mTvCancel) {
            this.dismiss();
        } else if (view == mTvConfirm) {
            // Dismisses first, then calls the listener, which is used without a null check.
            this.dismiss();
            if (mode == QUICK) {
                mRemindTimeListener.confirmQuick(result, advance);
            } else {
                // Joins the numbers with the unit strings, e.g. hour 9 and min 5 give 9, the hours
                // string, 5, the minutes string; the numbers are not zero padded.
                result = hour + getContext().getString(R.string.transaction_hours) + min + getContext().getString(R.string.transaction_minutes);
                mRemindTimeListener.confirmCustom(result, hour, min);
            }
        } else if (view == mTvCustom) {
            // Toggles mode; after a toggle the label shows the other mode's name, and only one of
            // the wheels or the radio group is visible.
            if (mode == QUICK) {
                mTvCustom.setText(mContext.getString(R.string.transaction_quick));
                mode = CUSTOM;
                mLlWheel.setVisibility(android.view.View.VISIBLE);
                mRgTime.setVisibility(android.view.View.GONE);
            } else {
                mTvCustom.setText(mContext.getString(R.string.transaction_custom));
                mode = QUICK;
                mLlWheel.setVisibility(android.view.View.GONE);
                mRgTime.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    /**
     * Exactly one method is called per confirm, chosen by mode at the moment of the tap.
     */
    public interface RemindTimeListener {
        void confirmQuick(String remindTime, int advance);

        void confirmCustom(String remindTime, int hour, int min);
    }
}
