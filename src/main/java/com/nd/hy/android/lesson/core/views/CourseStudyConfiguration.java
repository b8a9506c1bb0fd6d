package com.nd.hy.android.lesson.core.views;

public class CourseStudyConfiguration {
}
