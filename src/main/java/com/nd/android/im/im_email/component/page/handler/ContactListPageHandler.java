/*
 * Opens the email contact list for the page name "emailAssistantList" and passes along the address
 * in the page's "uri" parameter. open needs an Activity behind the context and forwards to
 * EmailContactListActivity.start. createPage gives the framework a wrapper around the same
 * PageUri.
 */
package com.nd.android.im.im_email.component.page.handler;

import android.app.Activity;
import android.content.Context;

import com.nd.android.im.im_email.ui.contact.activity.EmailContactListActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

public class ContactListPageHandler extends BasePageHandler {
    public ContactListPageHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return "emailAssistantList";
    }

    @Override
    public void open(Context cxt, PageUri pageUri) {
        if (cxt == null) {
            return;
        }

        Activity activity = StyleUtils.contextWrapperToActivity(cxt);
        if (activity == null) {
            return;
        }

        Map<String, String> paraMap = pageUri.getParam();
        // A PageUri with no parameters, or without "uri", still opens the list, with a null
        // address.
        String address = paraMap != null ? paraMap.get("uri") : null;
        EmailContactListActivity.start(activity, address);
    }

    /** The page as the activity to start; the page's parameters (e.g. "uri") become its extras. */
    @Override
    public com.nd.smartcan.appfactory.vm.PageWrapper createPage(Context cxt, PageUri pageUri) {
        return new com.nd.smartcan.appfactory.vm.PageWrapper(EmailContactListActivity.class.getName(), pageUri);
    }
}
