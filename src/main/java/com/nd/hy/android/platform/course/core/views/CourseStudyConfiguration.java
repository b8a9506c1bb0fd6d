package com.nd.hy.android.platform.course.core.views;

/**
 * How a study page is set up (see the lesson's configuration); the platform's page takes the
 * theme's back icon unless one is set (-1: the theme's, 0: none, and then the page stays open
 * under a redirect).
 */
public class CourseStudyConfiguration extends com.nd.hy.android.lesson.core.views.CourseStudyConfiguration {

    public static class Builder extends com.nd.hy.android.lesson.core.views.CourseStudyConfiguration.Builder {

        /**
         * The lesson's builder fills the configuration given here, which lets build() cast it
         * back.
         */
        public Builder() {
            super(new CourseStudyConfiguration());
            // -1 takes the theme's back icon; a caller may still set 0 (none) or its own icon.
            setCustomBackIcon(-1);
        }

        @Override
        public Builder setExpanderPluginPath(String path) {
            super.setExpanderPluginPath(path);
            return this;
        }

        @Override
        public CourseStudyConfiguration build() {
            return (CourseStudyConfiguration) super.build();
        }
    }
}
