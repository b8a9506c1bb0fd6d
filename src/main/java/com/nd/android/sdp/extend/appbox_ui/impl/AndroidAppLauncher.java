package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.AbsAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.AppUtil2;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.commons.util.logger.Logger;

import java.net.URISyntaxException;

/**
 * Android类型APP的启动者：地址是一个 intent URI（宏替换后），找不到可启动的界面时提示配置错误
 */
public class AndroidAppLauncher extends AbsAppLaunch {

    @Override
    protected boolean doLaunch(Context context, AppCategoryItem app) {
        String uri = replaceUrlMacros(buildLaunchUrl(app.getAddress(), app));
        if (TextUtils.isEmpty(uri)) {
            AppUtil2.showToast(context, R.string.appbox_tip_app_cfg_error);
            return false;
        }
        try {
            // URI_INTENT_SCHEME reads an "intent:" URI with its target and extras; a malformed
            // address throws URISyntaxException.
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            // The context may not be an Activity, and without NEW_TASK starting from one fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent(context, intent);
            return true;
        } catch (URISyntaxException | ActivityNotFoundException e) {
            Logger.e("AndroidAppLauncher", "cannot start " + uri + ": " + e.getMessage());
            AppUtil2.showToast(context, R.string.appbox_tip_app_cfg_error);
            return false;
        }
    }
}
