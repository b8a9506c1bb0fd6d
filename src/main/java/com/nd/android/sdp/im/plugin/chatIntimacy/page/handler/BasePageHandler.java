/*
 * Gives page handlers no-op defaults: open does nothing and createWrapper returns null, which
 * ChatPageRouter.getPageWrapper passes straight back to its caller.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.page.handler;

import android.content.Context;

import com.nd.android.sdp.im.plugin.chatIntimacy.page.ChatPageHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Description: 页面处理基类，方便默认实现
 */
abstract class BasePageHandler implements ChatPageHandler {

    BasePageHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void open(Context context, PageUri uri) {
    }

    @Override
    public PageWrapper createWrapper(Context context, PageUri uri) {
        return null;
    }

}
