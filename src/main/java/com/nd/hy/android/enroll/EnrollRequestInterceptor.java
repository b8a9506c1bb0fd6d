package com.nd.hy.android.enroll;

import com.nd.hy.android.lesson.CourseRequestInterceptor;

/**
 * Adds the headers that every enrolment request carries (the client's language), as the course
 * requests do.
 */
public class EnrollRequestInterceptor extends CourseRequestInterceptor {
}
