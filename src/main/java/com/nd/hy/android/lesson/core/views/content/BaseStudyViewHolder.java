package com.nd.hy.android.lesson.core.views.content;

public class BaseStudyViewHolder {
}
