package com.nd.hy.android.lesson.model;

/**
 * A classmate of the course's user list: name, avatar and learning progress.
 */
public class CourseUserVM {
    public long userId;
    public String userName;
    public String photoUrl;
    /**
     * Taken as the server gives it; nothing here keeps it within 0 to 100.
     */
    public int progressPercent;
}
