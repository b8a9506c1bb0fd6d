/*
 * Shows a five-second quit prompt over the video and closes the player when it runs out, unless
 * the user taps cancel first. onBindView finds the views, hides the replay row and next-title
 * text, and starts an RxTimer whose ticks arrive in onChange. onChange rewrites the tip each tick
 * and, at zero, hides the plugin, leaves full screen and finishes the player. Cancel and app
 * destroy both drop the timer.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * 播放视频定时退出插件
 */
public class TimingQuitPlugin extends VideoPlugin implements RxTimer.OnChangeListener, View.OnClickListener {

    /**
     * Base value handed to the timer; because change is invoked on start, the tip first reads 5.
     */
    private static final int COUNT_DOWN_TIME = 5;  //读秒时间
    private TextView mTvCancle;
    private LinearLayout mLlReplay;
    private RxTimer mTimer;
    private TextView mTvTip;
    private TextView mTvNextTitle;

    public TimingQuitPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onBindView( View view) {
        super.onBindView(view);
        initView();
        // initView must run first, since startShow checks mTvTip and onChange writes to it.
        startShow();
    }

    private void initView() {
        mLlReplay = (LinearLayout) findViewById(R.id.ll_replay);
        mTvTip = (TextView) findViewById(R.id.tv_next_tip);
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        mTvNextTitle = (TextView) findViewById(R.id.tv_next_title);
        mTvNextTitle.setVisibility(View.GONE);
        mLlReplay.setVisibility(View.GONE);
        mTvCancle.setOnClickListener(this);
    }

    /* 启动各种显示 */
    public void startShow() {
        // onChange sets text on mTvTip without a null check, so the timer only starts once the tip
        // view exists.
        if (mTvTip != null) {
            startTimer();
        }
    }

    private void startTimer() {
        // Drops any earlier timer so a second startShow cannot leave two timers both reaching zero
        // and finishing the player.
        destroyTimer();
        // 倒计时
        mTimer = RxTimer.create().setBaseSecond(COUNT_DOWN_TIME)
                .setDirection(1)
                .setInvokeChangeOnStart(true)
                .setOnChangeListener(this)
                .start();
    }

    private void destroyTimer() {
        if (mTimer != null) {
            mTimer.destroy();
            // Clearing the field makes later destroyTimer calls do nothing.
            mTimer = null;
        }
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        destroyTimer();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancle) {
            // The timer is destroyed before hiding, so no later tick can reach zero and finish the
            // player after a cancel.
            destroyTimer();
            hide();
        }
    }



    @Override
    public void onChange(long sec, String next) {
        mTvTip.setText(getContext().getString(R.string.e_lesson_quit_tip,sec));
        // At zero or below the countdown has run out: from a base of 5, the ticks shown run down
        // to 0, which triggers the quit.
        if (sec <= 0) {
            hide();
            if(isFullScreen()){
                setFullScreen(false);
            }
            getVideoPlayer().finish();
        }
    }

}
