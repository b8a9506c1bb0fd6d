/*
 * Maps the page name ChatDevTest to ChatDevTestActivity: open starts that activity, and
 * createWrapper names its class.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.page.handler;

import android.content.Context;

import com.nd.android.sdp.im.plugin.chatIntimacy.test.ChatDevTestActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ChatDevTestPageHandler extends BasePageHandler {
    public ChatDevTestPageHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        // The router matches this ignoring case, so a URI page name such as chatdevtest also
        // selects this handler.
        return "ChatDevTest";
    }

    @Override
    public void open(Context context, PageUri uri) {
        ChatDevTestActivity.start(context);
    }

    @Override
    public PageWrapper createWrapper(Context context, PageUri uri) {
        // The class-name string must match ChatDevTestActivity's fully qualified name; the
        // incoming uri is ignored and a null PageUri is passed.
        return new PageWrapper("com.nd.android.sdp.im.plugin.chatIntimacy.test.ChatDevTestActivity", (PageUri) null);
    }
}
