package com.nd.hy.android.lesson.core.views.download;

public class CourseDownloadActivity {
}
