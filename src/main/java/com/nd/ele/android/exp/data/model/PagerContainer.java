package com.nd.ele.android.exp.data.model;

/**
 * One page of a list answer: its items and the total (the lesson part's page of a list).
 */
public class PagerContainer<T> extends com.nd.hy.android.lesson.data.model.PagerContainer<T> {
}
