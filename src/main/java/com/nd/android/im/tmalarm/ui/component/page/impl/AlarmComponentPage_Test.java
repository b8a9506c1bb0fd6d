/*
 * Registers the page named "Alarm_Test". goPage opens AlarmTestActivity directly, and getPage
 * describes the same activity by class name with no parameters.
 */
package com.nd.android.im.tmalarm.ui.component.page.impl;

import android.content.Context;

import com.nd.android.im.tmalarm.ui.view.activity.test.AlarmTestActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class AlarmComponentPage_Test extends AlarmComponentPage_Base {

    /**
     * Name the component framework matches against to route a PageUri to this page.
     */
    private static final String PAGE_TEST = "Alarm_Test";
    @Override
    public String getPageName() {
        return PAGE_TEST;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        AlarmTestActivity.start(context);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = new PageWrapper(AlarmTestActivity.class.getName(), (java.util.Map<String, String>) null);
        return pageWrapper;
    }
}
