package com.nd.setting.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/** The setting component's pages: "appsetting" opens {@link AppSettingActivity}. */
public enum ComponentPageFactory {
    INSTANCE;

    public static final String PAGE_APP_SETTING = "appsetting";

    public PageWrapper getPage(Context context, PageUri uri) {
        // Only "appsetting" is answered. Any other name, or a null uri, gives null.
        if (uri == null || !PAGE_APP_SETTING.equals(uri.getPageName())) {
            return null;
        }
        PageWrapper page = new PageWrapper(AppSettingActivity.class.getName());
        // The uri's params go to the page unchanged.
        page.setParam(uri.getParam());
        return page;
    }

    public void goPage(Context context, PageUri uri) {
        PageWrapper page = getPage(context, uri);
        // Nothing is started when there is no page or no context.
        Intent intent = page == null || context == null ? null : page.getIntent();
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            // An activity started from a context that is not an activity, such as the application,
            // needs a new task, or Android refuses to start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
