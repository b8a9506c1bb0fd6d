package com.nd.app.factory.ap1538287635133;

import android.app.Activity;
import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The launcher: opens the main page that the app's config names, or the page that the launching
 * intent's data names, and closes.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String page = getIntent().getDataString();
        // A plain launch carries no data, so the configured "main_page" is opened instead.
        if (page == null) {
            page = AppFactory.instance().getEnvironment("main_page");
        }
        AppFactory.instance().goPage(this, page);
        // Closes so that back never returns to this empty page.
        finish();
    }
}
