/*
 * A page's name is its routing key in PageRouter; open starts the page, and createPage describes
 * it for the framework.
 */
package com.nd.android.im.im_email.component.page;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * PageUri 处理
 */

public interface PageHandler {
    String getPageName();

    void open(Context cxt, PageUri pageUri);

    PageWrapper createPage(Context cxt, PageUri pageUri);
}
