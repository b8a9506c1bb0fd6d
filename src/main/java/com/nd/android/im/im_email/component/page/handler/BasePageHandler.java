/*
 * Default page handler: open does nothing and createPage returns null, so a subclass that
 * overrides neither gives getPage a null page. Each subclass must supply getPageName.
 */
package com.nd.android.im.im_email.component.page.handler;

import android.content.Context;

import com.nd.android.im.im_email.component.page.PageHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public abstract class BasePageHandler implements PageHandler {
    public BasePageHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void open(Context cxt, PageUri pageUri) {
    }

    @Override
    public PageWrapper createPage(Context cxt, PageUri pageUri) {
        return null;
    }
}
