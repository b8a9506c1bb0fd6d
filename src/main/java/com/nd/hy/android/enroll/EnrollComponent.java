package com.nd.hy.android.enroll;

import android.content.Context;

import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The enrolment component (elearn-enroll) that the config names: it sets up the enrolment data
 * layer against the configured servers, opens the pages that EnrollLaunchUtil names and hands it
 * the registered events.
 */
public class EnrollComponent extends ComponentBase {

    @Override
    public void onInit() {
        // All setup is left to EnrollLaunchUtil.
        EnrollLaunchUtil.onInit(getContext(), this, false);
    }

    @Override
    public void afterInit() {
        EnrollLaunchUtil.afterInit(getContext(), this);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return EnrollLaunchUtil.getPage(context, pageUri, this);
    }

    /** The pages that EnrollLaunchUtil's goPage doesn't start (the test page) open as getPage gives them. */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        // EnrollLaunchUtil.goPage returns true when it started the page itself. Otherwise the base
        // class opens it as getPage gives it.
        if (!EnrollLaunchUtil.goPage(context, pageUri)) {
            super.goPage(context, pageUri);
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        // Whatever EnrollLaunchUtil returns goes back to the sender of the event.
        return EnrollLaunchUtil.receiveEvent(context, eventName, param);
    }

    @Override
    public void onDestroy() {
        EnrollLaunchUtil.destroy();
    }
}
