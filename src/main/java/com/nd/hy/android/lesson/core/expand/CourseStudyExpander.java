package com.nd.hy.android.lesson.core.expand;

public class CourseStudyExpander {
}
