/*
 * Stand-in for the IM component (com.nd.social.im; outside code: the IM chat is no part of this
 * app and its host is not rebuilt). It has the chat page alone, which does the host's part for the
 * chat's plug-ins (ChatActivity).
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class IMComponent extends ComponentBase {

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return "chat".equals(pageUri.getPageName()) ? new PageWrapper(ChatActivity.class.getName(), pageUri) : null;
    }
}
