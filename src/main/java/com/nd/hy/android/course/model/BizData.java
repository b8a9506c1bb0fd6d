package com.nd.hy.android.course.model;

/**
 * A note's business data as the note component hands it over: the lesson part's one.
 */
public class BizData extends com.nd.hy.android.lesson.data.model.BizData {
}
