package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.service.PlatformDataManager;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;

/**
 * What the component that uses the study page gives it: its data and its policies (the page's
 * {@code @Inject} fields). The component sets it when it starts; until then the page has none.
 */
public interface CourseStudyComponent {

    void inject(CourseStudyActivity activity);

    PlatformDataManager getDataManager();

    final class Instance {
        /**
         * Volatile so the component set at start is seen by the page on any thread. get() returns
         * null until set is called.
         */
        private static volatile CourseStudyComponent sComponent;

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
