/*
 * A stepper that keeps a day count between 1 and 10 and shows it in a text view through a resource
 * format string. The plus and minus buttons change the count one step at a time and report each
 * change to the registered listener. setTvDays lets the host set the count directly, without a
 * callback, and getDays returns the current value.
 */
package com.nd.module_groupad.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.ui.util.ToastUtils2;

public class DayPlusMinusView extends LinearLayout implements View.OnClickListener {

    public interface OnDayChangedListener {
        void onDayChange(int currentDays);
    }

    /**
     * Starts at 1, the lowest allowed value; the buttons and setTvDays keep it within 1..10.
     */
    private int mCurrentDay = 1;
    private String mStrDaysContent;
    private TextView mTvDay;
    private OnDayChangedListener onDayChangedListener;

    public DayPlusMinusView(Context context) {
        this(context, null);
    }

    public DayPlusMinusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPlusMinusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.groupad_layout_day_plusminus, this);
        mStrDaysContent = context.getString(R.string.groupad_add_advert_end_days);
        initView();
    }


    private void initView() {
        mTvDay = (TextView) findViewById(R.id.tv_day);
        findViewById(R.id.img_plus).setOnClickListener(this);
        findViewById(R.id.img_minus).setOnClickListener(this);
        mTvDay.setText(String.format(mStrDaysContent, mCurrentDay));
    }

    public int getDays() {
        return mCurrentDay;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_plus:
                // From 9, a tap gives 10 and notifies the listener; at 10 the count stays put and
                // a toast explains the upper limit.
                if (mCurrentDay < 10) {
                    mCurrentDay++;
                    mTvDay.setText(String.format(mStrDaysContent, mCurrentDay));
                    if (onDayChangedListener != null) {
                        onDayChangedListener.onDayChange(mCurrentDay);
                    }
                } else if (mCurrentDay >= 10) {
                    // 天数>= 10 提示不能再增加天数
                    ToastUtils2.showToast(getContext(), R.string.groupad_end_time_up_tips);
                }

                break;
            case R.id.img_minus:
                // At 1 a minus tap does nothing and shows no toast, so the count never reaches 0.
                if (mCurrentDay > 1) {
                    mCurrentDay--;
                    mTvDay.setText(String.format(mStrDaysContent, mCurrentDay));
                    if (onDayChangedListener != null) {
                        onDayChangedListener.onDayChange(mCurrentDay);
                    }
                }

                break;

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void setOnDayChangedListener(OnDayChangedListener onDayChangedListener) {
        this.onDayChangedListener = onDayChangedListener;
    }

    /**
     * 外部控制发生变化时，通过改变这个实现改变
     *
     * @param days 天数，范围1~10
     */
    public void setTvDays(int days) {
        // Values outside 1..10 are dropped silently. Unlike the buttons, this path does not call
        // the listener, so a host syncing from its own state does not get its change echoed back.
        if (days > 10 || days <= 0) return;

        mCurrentDay = days;
        mTvDay.setText(String.format(mStrDaysContent, days));
    }
}
