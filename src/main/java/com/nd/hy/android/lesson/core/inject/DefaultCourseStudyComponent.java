package com.nd.hy.android.lesson.core.inject;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.lesson.core.views.CourseStudyActivity;
import com.nd.hy.android.lesson.core.views.common.IUserRecordPolicy;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.lang.reflect.Field;

import javax.inject.Inject;

/**
 * The study page's default policies: records and downloads are the signed-in user's, filtered by
 * the e-learning project; the other policies are left to the page's own defaults.
 */
class DefaultCourseStudyComponent implements CourseStudyComponent {

    @Override
    public void inject(CourseStudyActivity activity) {
        // Only fields declared on CourseStudyActivity itself are scanned, not inherited ones.
        for (Field field : CourseStudyActivity.class.getDeclaredFields()) {
            // Only @Inject fields whose declared type is exactly IUserRecordPolicy are set; other
            // fields keep their values.
            if (field.isAnnotationPresent(Inject.class) && field.getType() == IUserRecordPolicy.class) {
                // Needed because the fields may be private.
                field.setAccessible(true);
                try {
                    field.set(activity, new UserRecordPolicy());
                } catch (IllegalAccessException e) {
                    // Rethrown unchecked, so inject needs no throws clause.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    static class UserRecordPolicy implements IUserRecordPolicy {
        @Override
        public String getUserId() {
            return UCManagerUtil.getUserId();
        }

        @Override
        public String getTaskFilter() {
            return ElearningConfigs.getProjectId();
        }

        @Override
        public String getDocType() {
            return null;
        }
    }
}
