/*
 * Stand-in for the app-factory core's AppFactoryConfig (outside code): what the program's start
 * hands the core, the application context and the executor that components' background work
 * runs on.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.webview.WebPageProtocol;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppFactoryConfig {

    public Executor mTaskExecutor = Executors.newFixedThreadPool(4);

    /** The protocol that builds web pages for the H5 container. */
    public IResourceProtocol webviewForH5AppManager = new WebPageProtocol();

    private final Context mContext;

    public AppFactoryConfig(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
