/*
 * Shows a centre button to resume, replay or pause course video. It is shown on pause, or after a
 * try-play when the project setting "video_play_next" is on, the user need not log in and
 * auto-play is off. It hides on prepare, play start, loading, seek and position change. A click
 * acts on the player's current state and records analytics. Clicks are ignored once a trial
 * viewing length is used up. Course info comes from the course update event, with the player
 * arguments as a fallback.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.ExperienceUtil;
import com.nd.hy.android.lesson.plugins.helper.SettingCacheHelper;
import com.nd.hy.android.lesson.utils.MapPlatformUtil;
import com.nd.hy.android.lesson.utils.StringUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.util.BehaviorCollectionUtil;
import com.nd.sdp.ele.android.video.core.listener.OnVideoTryListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;

/**
 * 视频播放暂停的控制插件
 */
public class CoursePlayCtrlPlugin extends VideoPlugin implements View.OnClickListener, OnVideoTryListener {
    private ImageButton mBtnCtrl;
    /**
     * Set by the course update event, or lazily from the player arguments in isExperienceEnd when
     * still null.
     */
    private PlatformCourseInfo mPlatformCourseInfo;

    public CoursePlayCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The button is bound in onCreated, and setCtrl gives it an initial icon if the state is
        // already PAUSED or OVER.
        mBtnCtrl = (ImageButton) findViewById(R.id.btn_video_ctrl);
        mBtnCtrl.setOnClickListener(this);
        setCtrl();
    }

    @Override
    public void onClick(View v) {
        // Once the trial length is reached, every click is swallowed, so playback cannot resume.
        if (isExperienceEnd()) {
            return;
        }
        // States not listed, such as preparing, fall through with no action.
        switch (getVideoPlayer().getVideoState()) {
            case PLAYING:
            case BUFFERING:
                pause();
                CourseAnalyticsUtil.ele2CoursePlay(
                        StringUtil.getAppContextString(R.string.ele_lesson_analy_play));
                break;
            case PAUSED:
                BehaviorCollectionUtil.INSTANCE.triggerEvent("e101_video_play");
                play();
                CourseAnalyticsUtil.ele2CoursePlay(
                        StringUtil.getAppContextString(R.string.ele_lesson_analy_pause));
                break;
            case OVER:
                BehaviorCollectionUtil.INSTANCE.triggerEvent("e101_video_restart");
                final Video video = getVideo();
                // The check subtracts length from last position. With length 60000 and last
                // position 60000 the difference is 0, so playback restarts at 0. It resumes from
                // last position only when that exceeds the length by more than 1000 ms.
                if (video.getLastPosition() - video.getLength() <= 1000) {
                    replay(0);
                } else {
                    replay(video.getLastPosition());
                }
                CourseAnalyticsUtil.ele2CoursePlay(
                        StringUtil.getAppContextString(R.string.ele_lesson_analy_replay));
                break;
        }
    }

    @Override
    public void onVideoPrepare(VideoState preState) {
        super.onVideoPrepare(preState);
        hide();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        // The button is shown before setCtrl so the paused icon and description match the visible
        // state.
        show();
        setCtrl();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        hide();
    }

    @Override
    public void onVideoLoading(float loadProgress) {
        super.onVideoLoading(loadProgress);
        hide();
    }

    @Override
    public void onVideoSeek(long position) {
        super.onVideoSeek(position);
        hide();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        hide();
    }

    /**
     * Returns quietly while the button, player, state or context is missing. Only PAUSED and OVER
     * change the icon, so other states keep whatever icon was set last.
     */
    private void setCtrl() {
        if (mBtnCtrl == null) {
            return;
        }
        if (getVideoPlayer() == null) {
            return;
        }
        if (getVideoPlayer().getVideoState() == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        switch (getVideoPlayer().getVideoState()) {
            case PAUSED:
                mBtnCtrl.setImageResource(R.drawable.e_lesson_ic_video_play);
                mBtnCtrl.setContentDescription(getContext().getString(R.string.plt_vd_continue_play));
                break;
            case OVER:
                mBtnCtrl.setImageResource(R.drawable.e_lesson_ic_video_replay_selector);
                mBtnCtrl.setContentDescription(getContext().getString(R.string.e_lesson_replay));
                break;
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

    /**
     * A course update replaces any value taken from the arguments, and the argument fallback is
     * never used again afterwards.
     */
    @ReceiveEvents(name = "course_on_course_update")
    private void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        mPlatformCourseInfo = platformCourseInfo;
    }



    /**
     * Returns true only when resource, course info and video resource are all present, the config
     * allows a trial, and a trial length exists. The play time in ms must also reach that length
     * in seconds. For example, a length of 30 ends the trial at 30000 ms.
     */
    private boolean isExperienceEnd() {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            Bundle bundle = videoPlayer.getArguments();
            if (bundle != null) {
                PlatformResource platformResource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
                VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
                if (mPlatformCourseInfo == null) {
                    mPlatformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
                }

                if (platformResource != null && mPlatformCourseInfo != null && videoResource != null) {
                    HashMap<String, Object> experienceConfig = ExperienceUtil.getExperienceConfig(platformResource, mPlatformCourseInfo);
                    boolean canExperience = ExperienceUtil.isCanExperience(experienceConfig);
                    Integer expLength = ExperienceUtil.getExpLength(experienceConfig);
                    if (canExperience && expLength != null) {
                        long time = getTime();
                        if (time >= expLength * 1000) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onBeforeTryPlay(Video video, long position) {
        return false;
    }

    @Override
    public void onTryPlay(Video video, long position, boolean needLogin) {
        // Requires mPlatformCourseInfo to be set already, by the update event or an earlier
        // isExperienceEnd call. Courses without the project settings key never show the button
        // here.
        ExtendData courseInfoExtend = mPlatformCourseInfo.getExData();
        if (!courseInfoExtend.containsKey("courseinfo_project_settings")) {
            return;
        }
        Object object = courseInfoExtend.get("courseinfo_project_settings");
        //开启了该功能
        if (MapPlatformUtil.isProjectSettingEnabled((List) object, "video_play_next")) {
            // The button is offered only when playback will not continue on its own and no login
            // is pending.
            if (!needLogin && !SettingCacheHelper.isAutoPlay()) {
                show();
                setCtrl();
            }
        }
    }

}
