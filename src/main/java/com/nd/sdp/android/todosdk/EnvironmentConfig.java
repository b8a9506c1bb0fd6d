package com.nd.sdp.android.todosdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public final class EnvironmentConfig {

    private static final String PROPERTY_TODOLIST_URL = "TODOLIST_URL";
    private static final String PROPERTY_CS_SERVICE_NAME = "IMTODO_CS_SERVICE_NAME";

    private static String TODOLIST_URL = "https://todo-service.example/api";
    private static String CS_SERVICE_NAME = "imtodo";

    public EnvironmentConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getTodolistUrl() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        String todolistUrl = null;
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean("com.nd.sdp.component.todolist");
            if (configBean != null) {
                todolistUrl = configBean.getProperty(PROPERTY_TODOLIST_URL, null);
            }
        }
        if (TextUtils.isEmpty(todolistUrl)) {
            todolistUrl = TODOLIST_URL;
        }
        return todolistUrl;
    }

    /**
     * Uses the same lookup and fallback as getTodolistUrl, but reads the CS service name property
     * instead.
     */
    public static String getCsServiceName() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        String csServiceName = null;
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean("com.nd.sdp.component.todolist");
            if (configBean != null) {
                csServiceName = configBean.getProperty(PROPERTY_CS_SERVICE_NAME, null);
            }
        }
        if (TextUtils.isEmpty(csServiceName)) {
            csServiceName = CS_SERVICE_NAME;
        }
        return csServiceName;
    }

}
