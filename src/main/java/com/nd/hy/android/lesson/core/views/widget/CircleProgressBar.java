package com.nd.hy.android.lesson.core.views.widget;

public class CircleProgressBar {
}
