package com.nd.hy.android.lesson.core.views;

import android.support.v4.app.Fragment;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

import java.io.Serializable;

/**
 * How a study page is set up: its plugin configs (expander, video and reader player), header
 * height, player options, its tabs and its back icon (0: none, the page stays on a redirect).
 */
public class CourseStudyConfiguration implements Serializable {

    private String expanderPluginPath;
    private String videoPluginPath;
    private String readerPluginPath;
    private int collapsingToolbarHeight;
    private int fullScreenType;
    /**
     * Defaults to FitCenter; setScaleTypePlayer(null) replaces the default with null, and readers
     * then get null.
     */
    private ScaleType scaleTypePlayer = ScaleType.FitCenter;
    private int offscreenPageLimit;
    /**
     * Null when the builder never sets it.
     */
    private Class<? extends Fragment> exercisePlayer;
    private boolean enableSingleResource;
    private boolean enableReaderFitWidth;
    private boolean enableStudyOnNonWifi;
    /**
     * Defaults to the lesson's back selector; a value passed to setCustomBackIcon, 0 included, is
     * kept as given.
     */
    private int customBackIcon = R.drawable.ele_lesson_ic_back_selector;
    private int defaultSelectedTabId;
    private int intentFlags;
    private int studyActivityStyle;

    public String getExpanderPluginPath() {
        return expanderPluginPath;
    }

    public String getVideoPluginPath() {
        return videoPluginPath;
    }

    public String getReaderPluginPath() {
        return readerPluginPath;
    }

    public int getCollapsingToolbarHeight() {
        return collapsingToolbarHeight;
    }

    public int getFullScreenType() {
        return fullScreenType;
    }

    public ScaleType getScaleTypePlayer() {
        return scaleTypePlayer;
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public Class<? extends Fragment> getExercisePlayer() {
        return exercisePlayer;
    }

    public boolean isEnableSingleResource() {
        return enableSingleResource;
    }

    public boolean isEnableReaderFitWidth() {
        return enableReaderFitWidth;
    }

    public boolean isEnableStudyOnNonWifi() {
        return enableStudyOnNonWifi;
    }

    /**
     * This is the only setter on the configuration itself, so this flag can change after build()
     * for every holder of the instance.
     */
    public void setEnableStudyOnNonWifi(boolean enableStudyOnNonWifi) {
        this.enableStudyOnNonWifi = enableStudyOnNonWifi;
    }

    public int getCustomBackIcon() {
        return customBackIcon;
    }

    public int getDefaultSelectedTabId() {
        return defaultSelectedTabId;
    }

    public int getIntentFlags() {
        return intentFlags;
    }

    public int getStudyActivityStyle() {
        return studyActivityStyle;
    }

    /**
     * Writes straight into one configuration. build() returns that same object, so setters called
     * after build() still change it, and repeated build() calls return one shared instance.
     */
    public static class Builder {
        private final CourseStudyConfiguration configuration;

        public Builder() {
            this(new CourseStudyConfiguration());
        }

        /**
         * Lets a subclass builder fill a configuration instance that it supplies.
         */
        protected Builder(CourseStudyConfiguration configuration) {
            this.configuration = configuration;
        }

        public Builder setExpanderPluginPath(String path) {
            configuration.expanderPluginPath = path;
            return this;
        }

        public Builder setVideoPluginPath(String path) {
            configuration.videoPluginPath = path;
            return this;
        }

        public Builder setReaderPluginPath(String path) {
            configuration.readerPluginPath = path;
            return this;
        }

        public Builder setCollapsingToolbarHeight(int height) {
            configuration.collapsingToolbarHeight = height;
            return this;
        }

        public Builder setFullScreenType(int type) {
            configuration.fullScreenType = type;
            return this;
        }

        public Builder setScaleTypePlayer(ScaleType scaleType) {
            configuration.scaleTypePlayer = scaleType;
            return this;
        }

        public Builder setOffscreenPageLimit(int limit) {
            configuration.offscreenPageLimit = limit;
            return this;
        }

        public Builder setExercisePlayer(Class<? extends Fragment> exercisePlayer) {
            configuration.exercisePlayer = exercisePlayer;
            return this;
        }

        public Builder setEnableSingleResource(boolean enable) {
            configuration.enableSingleResource = enable;
            return this;
        }

        public Builder setEnableReaderFitWidth(boolean enable) {
            configuration.enableReaderFitWidth = enable;
            return this;
        }

        public Builder setCustomBackIcon(int icon) {
            configuration.customBackIcon = icon;
            return this;
        }

        public Builder setDefaultSelectedTabId(int tabId) {
            configuration.defaultSelectedTabId = tabId;
            return this;
        }

        public CourseStudyConfiguration build() {
            return configuration;
        }
    }
}
