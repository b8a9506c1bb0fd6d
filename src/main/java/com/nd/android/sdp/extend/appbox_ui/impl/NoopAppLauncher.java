/*
 * Fills in the launch step for apps with no launch behavior: doLaunch ignores its context and item
 * and reports that nothing was launched.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.Context;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.AbsAppLaunch;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 不做任何启动的启动者，始终返回false
 */
public class NoopAppLauncher extends AbsAppLaunch {

    public NoopAppLauncher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean doLaunch(Context context, AppCategoryItem app) {
        return false;
    }
}
