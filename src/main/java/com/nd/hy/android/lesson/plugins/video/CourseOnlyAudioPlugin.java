/*
 * Shows a text button that switches playback from audio-only mode back to video. It starts hidden.
 * It shows when the audio-mode callback fires, or when the registered event reports video content
 * while the cached setting is audio mode. It hides on video-mode changes and after the switch is
 * tapped. Taps from the gesture listener are hit-tested against the button's screen bounds and
 * forwarded as clicks.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.plugins.helper.SettingCacheHelper;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.PlayModePlugin;
import com.nd.sdp.ele.android.video.core.listener.OnGestureListener;
import com.nd.sdp.imapp.fix.Hack;

public class CourseOnlyAudioPlugin extends PlayModePlugin implements View.OnClickListener, OnGestureListener {

    private TextView tvSwitch;

    public CourseOnlyAudioPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        hide();
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);
        tvSwitch = (TextView) findViewById(R.id.tv_switch);
        tvSwitch.setOnClickListener(this);
    }

    /**
     * Delivered only between onLoad and onUnLoad, while the receiver is registered. It shows the
     * button only if the content has video and the cached setting is audio mode.
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OpenQa")
    private void initView(boolean isContainVideo) {
        if (isContainVideo && SettingCacheHelper.isAudioMode()) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onVideoModeChange() {
        hide();
    }

    @Override
    public void onAudioModeChange() {
        show();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Switches to video mode, then hides the button right away without waiting for
        // onVideoModeChange.
        if (i == R.id.tv_switch) {
            setVideoMode();
            hide();
        }
    }

    @Override
    public void onGestureStart(MotionEvent event) {

    }

    @Override
    public boolean onGestureProgress(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        return false;
    }

    /**
     * Returns false after any forwarded click, so the tap still counts as unhandled here.
     */
    @Override
    public boolean onGestureSingleTab(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();

        int[] xy = new int[2];
        // Screen coordinates are compared with the event's raw coordinates, so both sit in the
        // same space.
        tvSwitch.getLocationOnScreen(xy);

        float left = xy[0];
        float top = xy[1];
        int width = tvSwitch.getWidth();
        int height = tvSwitch.getHeight();
        // The bounds are strict, so edge pixels miss. With left 100 and width 50, x must lie
        // between 100 and 150, exclusive.
        if (x > left && x < (left + width) && y > top && y < (top + height)) {
            tvSwitch.performClick();
        }
        return false;
    }

    @Override
    public void onGestureEnd(MotionEvent event) {

    }
}
