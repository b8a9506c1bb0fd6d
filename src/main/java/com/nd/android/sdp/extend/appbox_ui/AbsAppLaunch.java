/*
 * Base for launchers that open one app entry. launch rejects a null context or app with false and
 * otherwise hands off to the subclass's doLaunch. The URL helpers fill placeholders with the
 * current user's uid and the item's display name before a subclass uses the URL.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import utils.urlParam.UrlMacroparameterUtils;

/**
 *
 * App启动代理
 *
 */
public abstract class AbsAppLaunch {

    public AbsAppLaunch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Not final, so a subclass can change how a built intent is started; by default it goes
     * straight to the given context.
     */
    public void startIntent(Context ctx, Intent intent) {
        ctx.startActivity(intent);
    }

    public final boolean launch(Context context, AppCategoryItem app) {
        if (context == null || app == null) {
            return false;
        }
        return doLaunch(context, app);
    }

    protected abstract boolean doLaunch(Context context, AppCategoryItem app);

    /**
     * The current user's uid is set as toUid before substitution, and the substituted URL is
     * logged before it is returned.
     */
    public final String replaceUrlMacros(String url) {
        UrlMacroparameterUtils.UrlParamValue value = new UrlMacroparameterUtils.UrlParamValue();
        value.toUid = UserAdapterHelper.getCurrentUserUid();
        String result = UrlMacroparameterUtils.replaceUrlParam(url, value);
        Logger.i("AbsAppLaunch", "uri : " + result);
        return result;
    }

    /**
     * Only a String extObj becomes the display name; null or any other type gives "", so
     * resolveUri never gets a null name for ${nickname}.
     */
    public final String buildLaunchUrl(String pUrl, @NonNull AppCategoryItem app) {
        Object extObj = app.getExtObj();
        String displayName = "";
        if (extObj != null) {
            if (extObj instanceof String) {
                displayName = (String) extObj;
            }
        }
        return UriReplaceHelper.resolveUri(pUrl, displayName);
    }
}
