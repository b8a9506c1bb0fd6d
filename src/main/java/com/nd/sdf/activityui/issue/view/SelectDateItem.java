/*
 * Form row that shows a date and time and lets the user change it in a dialog. On inflation it
 * stores the current time, truncated to the minute, in mTick and displays it. Tapping the text
 * opens a MaterialDialog wrapping a TimePickerView, and only the confirm button copies the
 * picker's time into mTick and refreshes the text. getTime returns mTick, so callers get the
 * default time until a choice is confirmed.
 */
package com.nd.sdf.activityui.issue.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 类描述: 创建日期编辑框的自定义控件
 */
public class SelectDateItem extends RelativeLayout {
    private TextView mEdtContent;
    private TextView mTxtCountTip;
    private TimePickerView mTimePickerView;
    private MaterialDialog mMaterialDialog;
    private long mTick;


    public SelectDateItem(Context context) {
        super(context);
        init(context);
    }

    public SelectDateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * @param context 上下文environment
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.act_select_date_item, this, true);
        mEdtContent = (TextView) findViewById(R.id.et_date);
        mTxtCountTip = (TextView) findViewById(R.id.txt_title);

        mEdtContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });

        // Seeding mTick here gives getTime a value before the dialog is ever used; e.g. at
        // 10:15:42.317 it holds 10:15:00.000.
        mTick = getDefaultTime();
        setContent(mTick);
    }

    /**
     * 进行相关初始化操作
     *
     * @param title 标题
     */
    public void init(String title) {
        mTxtCountTip.setText(title);
    }

    /**
     * 显示时间选择框
     */
    public void showDateDialog() {
        // The dialog and picker are built on the first tap and reused afterwards, so the picker is
        // seeded with the default time only once. Later openings show whatever the wheels were
        // left at, including values scrolled before a cancel.
        if (mMaterialDialog == null) {
            mTimePickerView = new TimePickerView(getContext());
            mTimePickerView.setTime(getDefaultTime());
            // autoDismiss(false) stops the buttons from closing the dialog on their own, which is
            // why both callbacks call dismiss themselves.
            mMaterialDialog = new MaterialDialog.Builder(getContext())
                    .customView(mTimePickerView, false)
                    .positiveText(R.string.act_str_common_dialog_tips_sure)
                    .negativeText(R.string.act_str_common_dialog_tips_cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            mTick = mTimePickerView.getTime();
                            setContent(mTick);
                            materialDialog.dismiss();
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            materialDialog.dismiss();
                        }
                    }).autoDismiss(false).build();
        }
        mMaterialDialog.show();
    }

    /**
     * 进行设置内容
     *
     * @param value 设置时间
     */
    private void setContent(long value) {
        // Two spaces separate the date and the time in the shown text, unlike the picker's own
        // label format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm", Locale.getDefault());
        mEdtContent.setText(dateFormat.format(value));
    }

    /**
     * 获取当前选择的时间
     */
    public long getTime() {
        return mTick;
    }

    /**
     * 获取默认的时间，精确到分钟
     */
    @SuppressLint("WrongConstant")
    private long getDefaultTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
