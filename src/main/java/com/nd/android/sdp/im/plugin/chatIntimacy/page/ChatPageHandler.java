/*
 * Contract for one routed page: ChatPageRouter keys each handler by its lowercased getPageName,
 * then calls open to launch the page or createWrapper to describe it.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.page;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public interface ChatPageHandler {
    String getPageName();

    void open(Context context, PageUri uri);

    PageWrapper createWrapper(Context context, PageUri uri);
}
