/*
 * Enum singleton that lazily reads the app key, secret and debug flag from the component's config
 * bean. The key and secret getters call initConfig whenever their cached value is empty, and each
 * such call reloads all three values. issDebug never triggers loading, so it returns false until
 * one of the other getters has run.
 */
package com.quaviro.maf.sdp;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.quaviro.maf.QcMafComponent;

/**
 * 组建功能配置获取
 */
public enum QcMafComConfig {
    instance;
    private final String PROPERTY_QC_APP_ID = "qc_android_app_id";
    private final String PROPERTY_QC_DEFAULT_APP_ID = "qc_default_appid";
    private final String PROPERTY_QC_SECRET = "qc_android_app_secret";
    private final String PROPERTY_QC_DEFAULT_SECRET = "qc_default_secret";
    private final String PROPERTY_DEBUG = "qc_android_debug";
    private String sAppKey = "";
    private String sAppSecret = "";
    private boolean sDebug = false;

    QcMafComConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Missing properties default to "" and false, so while the key or secret stays absent from the
     * config, every call to its getter reads the config bean again.
     */
    private void initConfig(){
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(QcMafComponent.COMPONENT_ID);
        IConfigBean config =  AppFactory.instance().getConfigManager().getServiceBean(QcMafComponent.COMPONENT_ID);
            sAppKey = bean.getProperty(PROPERTY_QC_APP_ID,"");
            sAppSecret = bean.getProperty(PROPERTY_QC_SECRET,"");
        sDebug = bean.getPropertyBool(PROPERTY_DEBUG,false);

    }

    public String getsAppKey() {
        if(TextUtils.isEmpty(sAppKey)){
            initConfig();
        }
        return sAppKey;
    }

    public String getsAppSecret() {
        if(TextUtils.isEmpty(sAppSecret)){
            initConfig();
        }
        return sAppSecret;
    }
    public boolean issDebug(){
        return sDebug;
    }
}
