package com.nd.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * Hands the microblog and comment/interaction SDKs their configuration: the service addresses
 * become the "MicroblogUrl" (without its trailing "/") / "CmtIrtUrl" (as given: its DAOs append
 * paths right after it) global arguments the SDK DAOs build their URLs from.
 */
final class MicroblogConfigRegistrar {

    static IMicroblogConfigInterface sMicroblogConfig;
    static ICmtIrtConfigInterface sCmtIrtConfig;

    private MicroblogConfigRegistrar() {
    }

    static void register(Context context, IMicroblogConfigInterface microblog, ICmtIrtConfigInterface cmtIrt) {
        sMicroblogConfig = microblog;
        sCmtIrtConfig = cmtIrt;
        IMicroblogConfigInterface.Holder.set(microblog);
        String url = microblog == null ? null : microblog.getMicroblogUrl();
        if (!TextUtils.isEmpty(url)) {
            ClientResource.bindGlobalArgument("MicroblogUrl", trim(url));
        }
        String cmt = cmtIrt == null ? null : cmtIrt.getCmtIrtUrl();
        if (!TextUtils.isEmpty(cmt)) {
            ClientResource.bindGlobalArgument("CmtIrtUrl", cmt);
        }
    }

    private static String trim(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
