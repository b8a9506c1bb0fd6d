package com.nd.hy.android.platform.course.core.service;

import com.nd.hy.android.platform.course.core.model.PlatformActionRule;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;

import rx.Observable;

/**
 * The study page's data, given by the component that uses the page (its CourseStudyComponent):
 * query... and bind... read the stored copy (bind... go on emitting as it changes), request...
 * and get... fetch from the server and store.
 */
public interface PlatformDataManager {

    /**
     * Reads only the stored copy; requestActionRule is what fetches the rule from the server and
     * stores it.
     */
    Observable<PlatformActionRule> queryActionRule(String courseId);

    Observable<PlatformActionRule> requestActionRule(String courseId);

    /**
     * Keeps emitting as the stored course info changes, so a subscriber should unsubscribe when
     * its page goes.
     */
    Observable<PlatformCourseInfo> bindCourseInfo(String courseId);

    Observable<PlatformCourseInfo> getCourseInfo(String courseId);

    Observable<PlatformCatalog> bindRootCatalog(String courseId);

    Observable<PlatformCatalog> getRootCatalog(String courseId);
}
