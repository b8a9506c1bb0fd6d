package com.nd.hy.android.lesson.data;

public class EleCourseClient {
}
