package com.nd.sdp.android.module.cloudatlas;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.nd.cloudatlas.CloudAtlas2;
import com.nd.cloudatlas.ENV_TYPE;
import com.nd.cloudatlas.LifecycleCallbacks;
import com.nd.cloudatlas.utils.Constant;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The app-factory component of the CloudAtlas tracking SDK
 * (com.nd.sdp.component.cloudatlas.cloud-atlas-component-bussiness). It has no pages: on init it
 * points the SDK at the hosts of its service config (cloud_atlas_host for uploads and the ip
 * lookup, cloud_atlas_config_host for the tracking config), starts the SDK, tracks the activities'
 * resumes and pauses, and tells the SDK who is signed in.
 */
public class CloudAtlasComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.sdp.component.cloudatlas.cloud-atlas-component-bussiness";
    public static final String KEY_HOST = "cloud_atlas_host";
    public static final String KEY_CONFIG_HOST = "cloud_atlas_config_host";
    public static final String KEY_APP_KEY = "cloud_atlas_app_key";

    private boolean mTracking;

    @Override
    public void onInit() {
        super.onInit();
        Context context = getContext();
        // Without a context nothing is set up: no hosts, no SDK and no lifecycle tracking.
        if (context == null) {
            return;
        }
        // Constant.HOST and CONFIG_HOST are filled before initialize runs.
        applyHosts();
        String appKey = getProperty(KEY_APP_KEY, null);
        // A missing or empty app key falls back to the package name.
        if (TextUtils.isEmpty(appKey)) {
            appKey = context.getPackageName();
        }
        CloudAtlas2.setAppKey(appKey);
        CloudAtlas2.initialize(context, appKey);
        Context app = context.getApplicationContext();
        // mTracking stops a repeated onInit on this instance from registering the callbacks twice.
        // If the context is not an Application, nothing is registered, and a later onInit tries
        // again.
        if (!mTracking && app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new LifecycleCallbacks());
            mTracking = true;
        }
        // An id of 0 or less means no one is signed in, and login is skipped.
        long uid = UCManager.getInstance().getCurrentUserId();
        if (uid > 0) {
            CloudAtlas2.login(String.valueOf(uid));
        }
    }

    /** Hosts from the service config (a system property "<component id>.<key>" overrides them). */
    private void applyHosts() {
        // An empty component id falls back to COMPONENT_ID, both for the service config and for
        // the property names.
        String id = TextUtils.isEmpty(getId()) ? COMPONENT_ID : getId();
        String host = null;
        String configHost = null;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean service = configManager == null ? null : configManager.getServiceBean(id);
        if (service != null) {
            host = service.getProperty(KEY_HOST, null);
            configHost = service.getProperty(KEY_CONFIG_HOST, null);
        }
        // The system property is read only when the service config gives no value, and either host
        // can still end up null.
        if (TextUtils.isEmpty(host)) {
            host = System.getProperty(id + "." + KEY_HOST);
        }
        if (TextUtils.isEmpty(configHost)) {
            configHost = System.getProperty(id + "." + KEY_CONFIG_HOST);
        }
        // The FORMAL environment takes the hosts even when they are null. The SDK constants then
        // copy whatever it holds.
        ENV_TYPE.FORMAL.setHosts(host, configHost);
        Constant.HOST = ENV_TYPE.FORMAL.getHost();
        Constant.CONFIG_HOST = ENV_TYPE.FORMAL.getConfigHost();
    }

    @Override
    public void loginInEvent(MapScriptable param) {
        long uid = UCManager.getInstance().getCurrentUserId();
        if (uid > 0) {
            CloudAtlas2.login(String.valueOf(uid));
        }
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        CloudAtlas2.logout();
    }
}
