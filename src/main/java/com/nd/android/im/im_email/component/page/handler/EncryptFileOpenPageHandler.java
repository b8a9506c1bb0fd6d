/*
 * Answers the page name "encrypt_file_open_file", so PageRouter treats it as a known page instead
 * of showing the unsupported toast. open returns early when there is no context or Activity, and
 * createPage keeps the base class's null.
 */
package com.nd.android.im.im_email.component.page.handler;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;

public class EncryptFileOpenPageHandler extends BasePageHandler {
    public EncryptFileOpenPageHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return "encrypt_file_open_file";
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

        // Opening encrypted files is not handled here.
    }
}
