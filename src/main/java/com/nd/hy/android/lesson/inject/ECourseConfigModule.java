package com.nd.hy.android.lesson.inject;

public class ECourseConfigModule {
}
