/*
 * Opens the email account settings screen for the page name "email_account_setting". open needs an
 * Activity behind the given context and starts EmailAccountSettingActivity with no extras,
 * ignoring the PageUri. createPage instead hands the framework a page wrapper that carries the
 * PageUri.
 */
package com.nd.android.im.im_email.component.page.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.im.im_email.ui.account.activity.EmailAccountSettingActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;

public class AccountSettingPageHandler extends BasePageHandler {
    public AccountSettingPageHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return "email_account_setting";
    }

    @Override
    public void open(Context cxt, PageUri pageUri) {
        if (cxt == null) {
            return;
        }

        // The context may be a wrapper, so it is resolved to an Activity first; if none is found,
        // nothing is started.
        Activity activity = StyleUtils.contextWrapperToActivity(cxt);
        if (activity != null) {
            Intent intent = new Intent(activity, EmailAccountSettingActivity.class);
            activity.startActivity(intent);
        }
    }

    /** The page as the activity to start; the page's parameters (e.g. "uri") become its extras. */
    @Override
    public com.nd.smartcan.appfactory.vm.PageWrapper createPage(Context cxt, PageUri pageUri) {
        return new com.nd.smartcan.appfactory.vm.PageWrapper(EmailAccountSettingActivity.class.getName(), pageUri);
    }
}
