/*
 * Maps the page name setting to ChatIntimacySettingActivity: open starts that activity, and
 * createWrapper names its class.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.page.handler;

import android.content.Context;

import com.nd.android.sdp.im.plugin.chatIntimacy.setting.ChatIntimacySettingActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ChatSettingPageHandler extends BasePageHandler {
    public ChatSettingPageHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        // The router stores this lowercased, so any casing of setting in a URI page name routes
        // here.
        return "setting";
    }

    @Override
    public void open(Context context, PageUri uri) {
        ChatIntimacySettingActivity.start(context);
    }

    @Override
    public PageWrapper createWrapper(Context context, PageUri uri) {
        // The class-name string must match ChatIntimacySettingActivity's fully qualified name; the
        // incoming uri is ignored and a null PageUri is passed.
        return new PageWrapper("com.nd.android.sdp.im.plugin.chatIntimacy.setting.ChatIntimacySettingActivity", (PageUri) null);
    }
}
