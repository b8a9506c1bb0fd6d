package com.nd.hy.android.course.utils;

/**
 * Which components the app holds (e.g. the collection component): the lesson part's checks.
 */
public class ComponentUtil extends com.nd.hy.android.lesson.core.utils.ComponentHelper {
}
