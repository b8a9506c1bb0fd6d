package com.nd.android.pagesdk;

import android.content.Context;

/**
 * Stand-in for the page SDK's PageManager, which is outside code: holds the application context,
 * the "my page" service address and the environment the page SDK was configured with.
 */
public final class PageManager {

    private static final PageManager INSTANCE = new PageManager();

    private Context context;
    private String serverUrl;
    private Object environment;

    private PageManager() {
    }

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void iniConfig(Context context, String serverUrl) {
        this.context = context == null ? null : context.getApplicationContext();
        this.serverUrl = serverUrl;
    }

    public synchronized void initConfig(Context context, String serverUrl, Object environment) {
        iniConfig(context, serverUrl);
        this.environment = environment;
    }

    public synchronized Context getContext() {
        return context;
    }
}
