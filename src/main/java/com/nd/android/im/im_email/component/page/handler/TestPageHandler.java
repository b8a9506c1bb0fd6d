/*
 * Opens EmailTestActivity for the page name "email_test_activity". Unlike the other handlers, open
 * starts the activity from the given context directly, without resolving an Activity first.
 * createPage builds its wrapper from the class name as a string with a null PageUri, so no page
 * parameters are carried.
 */
package com.nd.android.im.im_email.component.page.handler;

import android.content.Context;
import android.content.Intent;

import com.nd.android.im.im_email.ui.test.activity.EmailTestActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class TestPageHandler extends BasePageHandler {
    public TestPageHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return "email_test_activity";
    }

    @Override
    public void open(Context cxt, PageUri pageUri) {
        if (cxt == null) {
            return;
        }

        Intent intent = new Intent(cxt, EmailTestActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    public PageWrapper createPage(Context cxt, PageUri pageUri) {
        PageWrapper pageWrapper = new PageWrapper("com.nd.android.im.im_email.ui.test.activity.EmailTestActivity", (PageUri) null);
        return pageWrapper;
    }
}
