/*
 * Maps the page name tldTestActivity to the test activity: goPage starts it directly and getPage
 * describes it by its class name.
 */
package com.nd.sdp.android.todoui.component.gopage.impl;

import android.content.Context;

import com.nd.sdp.android.todoui.view.activity.TDLTestActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class TDLGoPage_TestActivity extends TDLGoPage_Base {

    private static final String PAGE_TESTACTIVITY = "tldTestActivity";

    @Override
    public String getPageName() {
        return PAGE_TESTACTIVITY;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The page URI and its parameters are not read.
        TDLTestActivity.start(context);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The cast picks the constructor overload taking a PageUri, and no URI is attached.
        return new PageWrapper("com.nd.sdp.android.todoui.view.activity.TDLTestActivity", (PageUri) null);
    }
}
