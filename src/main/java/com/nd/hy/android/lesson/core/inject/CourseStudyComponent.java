package com.nd.hy.android.lesson.core.inject;

public interface CourseStudyComponent {
}
