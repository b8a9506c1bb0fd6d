package com.nd.hy.android.lesson;

import android.content.Context;

import com.nd.hy.android.lesson.utils.CourseLaunchUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The lesson component (elearning-businesscourse) that the config names: it sets up the course
 * environment, opens the pages that CourseLaunchUtil names and hands it the registered events.
 */
public class ELessonComponent extends ComponentBase {

    @Override
    public void onInit() {
        // CourseLaunchUtil sets up the course environment; the component adds nothing of its own.
        CourseLaunchUtil.onInit(getContext(), this);
    }

    @Override
    public void afterInit() {
        CourseLaunchUtil.afterInit(getContext(), this);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CourseLaunchUtil.getPage(context, pageUri, this);
    }

    /**
     * The test page is one that getPage names and CourseLaunchUtil's goPage doesn't start: it
     * opens as getPage gives it.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Only the test page takes the base path; every other page goes to CourseLaunchUtil.
        if (CourseLaunchUtil.PAGE_NAME_TEST.equals(pageUri.getPageName())) {
            // The base goPage opens the page as getPage returns it.
            super.goPage(context, pageUri);
        } else {
            CourseLaunchUtil.goPage(context, pageUri);
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        // Every event goes to CourseLaunchUtil, whatever its name.
        CourseLaunchUtil.receiveEvent(context, eventName, param);
        // Always null, so senders get no answer back.
        return null;
    }

    @Override
    public void onDestroy() {
        // Ends the course environment that onInit set up.
        CourseLaunchUtil.destroyinitECourse();
    }
}
