package com.nd.hy.android.lesson.core.views.chapter.holder;

public class AbsViewHolder {
}
