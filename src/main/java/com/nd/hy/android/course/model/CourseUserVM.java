package com.nd.hy.android.course.model;

/**
 * A learner of the course's user list: the lesson part's item.
 */
public class CourseUserVM extends com.nd.hy.android.lesson.model.CourseUserVM {
}
