package com.nd.hy.android.lesson.core.inject;

import com.nd.hy.android.lesson.core.views.CourseStudyActivity;

/**
 * Gives the study page its policies ({@code @Inject} fields). A host may set its own component;
 * until then the default one serves.
 */
public interface CourseStudyComponent {

    void inject(CourseStudyActivity activity);

    final class Instance {
        /**
         * Starts as the default component, so get() returns null only after set(null).
         */
        private static CourseStudyComponent sComponent = new DefaultCourseStudyComponent();

        private Instance() {
        }

        public static CourseStudyComponent get() {
            return sComponent;
        }

        public static void set(CourseStudyComponent component) {
            sComponent = component;
        }
    }
}
