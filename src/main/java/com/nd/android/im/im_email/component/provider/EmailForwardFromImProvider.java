/*
 * Answers key-value lookups for a data provider, but only getString returns anything. The key
 * "prompt" yields a localized prompt text, read through the context held by EmailBizCmpConfig. A
 * key found anywhere inside the word "supportContentTypes" yields a fixed comma-separated list of
 * content types. Every other getter returns null, and both upDate overloads ignore their input.
 */
package com.nd.android.im.im_email.component.provider;

import android.text.TextUtils;

import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

/**
 * 转发邮件Provider
 */
public class EmailForwardFromImProvider extends KvDataProviderBase {

    public EmailForwardFromImProvider(){
        super();
        // Boolean.FALSE unboxes to false, so the print inside never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public void upDate(String s, String s1) {

    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }

    @Override
    public String getProviderName() {
        // The name is a fixed string literal, so renaming or moving the class leaves it unchanged.
        return "com.nd.android.im.im_email.component.provider.EmailForwardFromImProvider";
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String s) {
        String string = null;

        // A null or empty key skips both branches, and the method returns null.
        if (!TextUtils.isEmpty(s)) {
            if ("prompt".equals(s)) {
                // When no context has been configured, the result is an empty string rather than
                // null.
                string = EmailBizCmpConfig.getInstance().getContext() == null ? "" : EmailBizCmpConfig.getInstance().getContext().getString(R.string.email_forward_rule_prompt);
            } else if ("supportContentTypes".contains(s)) {
                string = "text/plain,img/xml,rich/xml";
            }

        }
        return string;
    }

    @Override
    public Integer getInt(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String s) throws NumberFormatException {
        return null;
    }

}
