package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The unlock rule of a course: its prior courses and whether they go in order.
 */
public class CourseInfo implements Serializable {
    private int unlockType;
    private boolean sequential;
    private List<PriorCourse> priorCourses;

    public int getUnlockType() {
        return unlockType;
    }

    /**
     * Whether the prior courses must be taken in their list order.
     */
    public boolean getSequential() {
        return sequential;
    }

    public List<PriorCourse> getPriorCourses() {
        return priorCourses;
    }

    public static class PriorCourse implements Serializable {
        private String id;
        private String title;
        /**
         * Whether the user has passed this prior course.
         */
        private boolean passStatus;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean getPassStatus() {
            return passStatus;
        }
    }
}
