package com.nd.hy.android.course.model;

/**
 * An exam of the course's exam list as shown: the lesson part's item.
 */
public class CourseExamVM extends com.nd.hy.android.lesson.model.CourseExamVM {
}
