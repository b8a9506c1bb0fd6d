package com.nd.app.factory.ap1538287635133;

import android.app.Application;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;

/**
 * The program's start: builds the app-factory core from the generated config, which creates and
 * starts every component that the build holds.
 */
public class AppFactoryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so components are ready before the
        // launcher asks for pages.
        AppFactory.instance().init(new AppFactoryConfig(this));
    }
}
