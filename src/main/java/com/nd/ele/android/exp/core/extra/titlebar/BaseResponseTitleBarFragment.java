/*
 * Counts down the remaining answer time in a header view and triggers automatic submission when it
 * runs out, as a base for answer-page headers. Subclasses supply the timer TextView and an
 * optional starting StartAnswerInfo; the START_TITLE_BAR_TIMER event can supply or replace that
 * info later. The timer is started in onReadyResume from the info's remaining seconds and
 * cancelled in onStop, so each resume rebuilds it from a freshly computed remaining time instead
 * of continuing the old one.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

/**
 * 答题页上方的顶部栏
 */
public abstract class BaseResponseTitleBarFragment extends BaseCoreFragment {

    public static final String TAG = "BaseResponseTitleBarFragment";
    protected TextView mTvTimer;
    private CountDownTimer mCountDownTimer;
    protected StartAnswerInfo mStartAnswerInfo;


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView runs first so getTimerView can return a view the subclass has already looked
        // up.
        initView();
        // May be null; startCountDownTimer then only logs and waits for the timer event.
        mStartAnswerInfo = getStartAnswerInfo();
    }

    protected void initView() {
        mTvTimer = getTimerView();
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        startCountDownTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyTimer();
    }


    private void startCountDownTimer() {
        if (mStartAnswerInfo == null) {
            ExpLog.d(TAG + "#startCountDownTimer()", "mStartAnswerInfo is null.");
            return;
        }
        long surplusAnswerTimeSec = mStartAnswerInfo.getSurplusAnswerTimeSec("startCountDownTimer");
        // Zero or negative remaining time submits at once without ticking.
        if (surplusAnswerTimeSec <= 0) {
            ExpLog.iLocal(TAG, "action=startAutoSubmit; surplusAnswerTimeSec<=0");
            startAutoSubmit();
        } else {
            startTimer(surplusAnswerTimeSec);
        }
    }

    private void startTimer(long baseSecond) {
        // Cancels the previous timer first so repeated starts never leave two timers ticking.
        destroyTimer();
        mCountDownTimer = new CountDownTimer(baseSecond * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 59,400 ms left shows 59 seconds.
                long sec = millisUntilFinished / 1000;
                setTime(sec);
            }

            @Override
            public void onFinish() {
                ExpLog.iLocal(TAG, "action=startAutoSubmit; CountDownTimer#onFinish()");
                startAutoSubmit();
            }
        }.start();
    }

    private void setTime(long sec) {
        // Skips the update once the fragment is detached, since formatTime calls getString, which
        // needs an attached fragment.
        if (isAdded()) {
            String secStr = formatTime(sec);
            mTvTimer.setText(secStr);
        }
    }

    private void startAutoSubmit() {
        // With 0 seconds the view reads "00:00" before the auto-submit event is posted.
        setTime(0);
        ExpExtraEventProvider.postAutoSubmit();
    }

    @SuppressLint("DefaultLocale")
    private String formatTime(long time) {
        // Also sets a spoken description beside the text. E.g. 3,725 s gives 1 h 2 min 5 s and
        // "01:02:05"; 125 s has no hours and gives "02:05"; 100 hours or more is capped at
        // "99:59:59".
        int sec = (int) (time % 60);
        int min = (int) (time / 60 % 60);
        int hour = (int) (time / 3600);
        String descriptionTitle = getString(R.string.ele_exp_core_surplus_time);
        if (hour <= 0) {
            mTvTimer.setContentDescription(descriptionTitle +
                    String.format(getString(R.string.ele_exp_com_time_no_hour), min, sec));
            return String.format("%02d:%02d", min, sec);
        } else if (hour < 100) {
            mTvTimer.setContentDescription(descriptionTitle +
                    String.format(getString(R.string.ele_exp_com_time_no_day), hour, min, sec));
            return String.format("%02d:%02d:%02d", hour, min, sec);
        } else {
            mTvTimer.setContentDescription(
                    descriptionTitle +
                            String.format(getString(R.string.ele_exp_com_time_no_day),
                                    99, 59, 59));
            return "99:59:59";
        }
    }

    private void destroyTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.START_TITLE_BAR_TIMER")
    private void startCountDownTimer(StartAnswerInfo startAnswerInfo) {
        // Info without a positive answer time and a positive submit time is ignored, leaving any
        // running timer as it is.
        if (startAnswerInfo == null
                || startAnswerInfo.getAnswerTimeMs() <= 0
                || startAnswerInfo.getSubmitTimeMs() <= 0) {
            return;
        }

        mStartAnswerInfo = startAnswerInfo;
        // The timer view is made visible only once valid timing info arrives.
        mTvTimer.setVisibility(View.VISIBLE);
        startCountDownTimer();
    }

    protected abstract TextView getTimerView();

    protected abstract StartAnswerInfo getStartAnswerInfo();
}
