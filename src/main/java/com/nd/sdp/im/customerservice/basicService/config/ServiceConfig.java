package com.nd.sdp.im.customerservice.basicService.config;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * What the customer service runs with, set by its component: the app context and the component's
 * service settings, whose im_customer_service_server_host is the service's address; the user is
 * the one signed in.
 */
public final class ServiceConfig {

    private static final String SERVER_HOST = "im_customer_service_server_host";

    private static final ServiceConfig instance = new ServiceConfig();

    /**
     * volatile so values set by init are seen on other threads.
     */
    private volatile Context context;
    private volatile IConfigBean serviceSettings;

    private ServiceConfig() {
    }

    public static ServiceConfig getInstance() {
        return instance;
    }

    public void init(Context context, IConfigBean serviceSettings) {
        // The application context, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
        this.serviceSettings = serviceSettings;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Read on each call, so it follows whoever is signed in now.
     */
    public String getUserId() {
        return String.valueOf(AppFactory.instance().getUid());
    }

    public String getServerHost() {
        // init must run first; null when the setting is absent.
        return serviceSettings.getProperty(SERVER_HOST, null);
    }
}
