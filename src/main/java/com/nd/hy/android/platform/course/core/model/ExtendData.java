package com.nd.hy.android.platform.course.core.model;

/**
 * Extra values that a platform model carries next to its own fields, read back by key.
 */
public class ExtendData extends com.nd.hy.android.lesson.core.model.ExtendData {
}
