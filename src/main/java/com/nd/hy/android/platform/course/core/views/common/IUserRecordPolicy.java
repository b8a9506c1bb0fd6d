package com.nd.hy.android.platform.course.core.views.common;

/**
 * Whose study records and downloads the study page keeps: the user, the task filter of the
 * downloads and the document file type that downloads prefer.
 */
public interface IUserRecordPolicy extends com.nd.hy.android.lesson.core.views.common.IUserRecordPolicy {
}
