/*
 * Shows a read-experience tip over the video, naming the resource, and pauses playback once the
 * position reaches the course's free-preview length. The check runs when the view is bound, on
 * each position change, and when a course update event arrives. The course info from an event is
 * cached; otherwise it is read from the player arguments only while no value is cached.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.core.utils.ExperienceUtil;
import com.nd.hy.android.lesson.utils.StringUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

import java.util.HashMap;

public class CourseVideoExperiencePlugin extends VideoPlugin {

    private RelativeLayout experience;

    private TextView resourceName;
    /**
     * Latest course info: an update event always replaces it, and the arguments are read only
     * while it is still null.
     */
    private PlatformCourseInfo mPlatformCourseInfo;

    public CourseVideoExperiencePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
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
    public void onBindView(View root) {

        super.onBindView(root);


        experience = (RelativeLayout) findViewById(R.id.ele_course_experience);
        resourceName = (TextView) findViewById(R.id.ele_course_resource_name);

        // Runs once so that reopening past the preview limit shows the tip and pauses straight
        // away.
        refreshExperienceTip(null);
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        refreshExperienceTip(null);
    }

    /**
     * Private receiver, reachable only because onLoad registers this instance with the event bus.
     */
    @ReceiveEvents(name = "course_on_course_update")
    private void onCourseUpdate(PlatformCourseInfo model) {
        refreshExperienceTip(model);
    }


    private void refreshExperienceTip(final PlatformCourseInfo model) {
        // Views are bound in onBindView, so earlier calls do nothing.
        if (experience == null) return;
        // Hiding first means the tip disappears whenever the conditions below fail, for example
        // after an update that removes the preview limit.
        experience.setVisibility(View.GONE);
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {

            PlatformResource resource = (PlatformResource) bundle.getSerializable(PlatformResource.class
                    .getSimpleName());

            VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class
                    .getSimpleName());

            if (model != null) {
                mPlatformCourseInfo = model;
            } else if (mPlatformCourseInfo == null) {
                mPlatformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class
                        .getSimpleName());
            }

            // All three are needed: the resource and course info choose the preview config, and
            // the video resource supplies the title.
            if (resource != null && mPlatformCourseInfo != null && videoResource != null) {

                HashMap freeSection = ExperienceUtil.getExperienceConfig(resource, mPlatformCourseInfo);
                boolean canExperience = ExperienceUtil.isCanExperience(freeSection);
                Integer length = ExperienceUtil.getExpLength(freeSection);

                // Once playback reaches the experience limit, show the tip and pause
                if (canExperience && length != null) {
                    long time = getTime();
                    // The preview length is in seconds while getTime is compared in milliseconds,
                    // so a 30 s preview triggers at 30,000 or more.
                    if (time >= length * 1000) {

                        resourceName.setText(StringUtil.getAppContextString(R.string.e_lesson_read_experience_title, videoResource.getTitle()));
                        experience.setVisibility(View.VISIBLE);
                        pause();
                    }
                }
            }

        }

    }


}
