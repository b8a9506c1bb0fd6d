package com.nd.hy.android.lesson.core.views.common;

/**
 * Whose study records and downloads the study page keeps: the user, the task filter of the
 * downloads (the project they belong to) and the document file type that downloads prefer.
 */
public interface IUserRecordPolicy {
    String getUserId();

    String getTaskFilter();

    String getDocType();
}
