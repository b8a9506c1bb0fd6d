package com.nd.hy.android.lesson;

import java.util.Locale;

import retrofit.RequestInterceptor;

/**
 * Adds the headers that every request of the lesson data layer carries: the client's language.
 */
public class CourseRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        // For example, the locale "zh_CN" is sent as "zh-CN", with a hyphen.
        request.addHeader("Accept-Language", Locale.getDefault().toString().replace('_', '-'));
    }
}
