/*
 * Adds a toolbar button that rewinds the course video 10 seconds and resumes playing. onAppStart
 * reads the course info from the player arguments. onBindView needs that course info, because
 * initView checks the "video_speed" project setting. If the setting is present and not enabled,
 * the button is marked disabled and hidden for good. Otherwise its visibility follows the toolbar.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.utils.MapPlatformUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 快退插件
 */
public class CourseRewindPlugin extends VideoPlugin implements View.OnClickListener, OnToolBarListener {
    private ImageButton mBtn;
    private PlatformCourseInfo courseInfo;
    /**
     * Once true it is never reset, so later toolbar events keep the button hidden.
     */
    private boolean mFeatureDisabled;

    public CourseRewindPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        Bundle args = getVideoPlayer().getArguments();
        if (args != null) {
            courseInfo = (PlatformCourseInfo) args.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
    }

    private void initView() {
        ExtendData courseInfoExtend = courseInfo.getExData();
        // Without a project settings entry the feature stays enabled.
        if (!courseInfoExtend.containsKey("courseinfo_project_settings")) {
            return;
        }

        Object object = courseInfoExtend.get("courseinfo_project_settings");
        //没有开启改功能
        if (!MapPlatformUtil.isProjectSettingEnabled((List) object, "video_speed")) {
            mFeatureDisabled = true;
            hide();
        }
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);
        mBtn = (ImageButton) findViewById(R.id.btn_video_ctrl);
        mBtn.setImageResource(R.drawable.e_lesson_ic_video_rewind_selector);
        mBtn.setContentDescription(getContext().getString(R.string.e_lesson_rewind_10s));
        mBtn.setOnClickListener(this);
        initView();
    }

    @Override
    public void onClick(View v) {
        // The target is clamped to the range from 0 to length. At 4000 ms it becomes 0, and at
        // 25000 ms it becomes 15000.
        long time = getTime();
        long seek = time - 10000;
        if (seek < 0) {
            seek = 0;
        }
        if (seek > getLength()) {
            seek = getLength();
        }
        // Playback resumes only when seekTo returns a positive value.
        if (seekTo(seek) > 0) {
            play();
        }
    }

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onToolBarStateChanged(boolean isVisibility) {
        // The button follows the toolbar's visibility, unless initView hid it because the feature
        // is off.
        if (isVisibility && !mFeatureDisabled) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onToolBarActionEnd() {

    }
}
