/*
 * The IM component (com.nd.social.im) in its plainest form: the IM chat and its connection are not
 * in this build, so it has the chat page alone, which does the host's part for the chat's plug-ins
 * (ChatActivity).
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
