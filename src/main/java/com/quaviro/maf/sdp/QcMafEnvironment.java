/*
 * Resolves the collect server host lazily from the component's service config and caches it in a
 * static field. getQcMafServerHost calls initBaseURL whenever the cached host is empty; an empty
 * or absent property leaves the host null, so the lookup repeats on later calls.
 */
package com.quaviro.maf.sdp;

import android.text.TextUtils;

import com.mars.smartbaseutils.utils.L;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.quaviro.maf.QcMafComponent;

public class QcMafEnvironment {
    private static final String TAG = "SmartLivePushEnvironment";
    private static String PROPERTY_SERVER = "qc_maf_server";
    private static String qcMafServerHost = null;

    public QcMafEnvironment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化服务地址
     */
    private static void initBaseURL() {
        // Uses the service bean for the component id, while QcMafComConfig reads its key and
        // secret from the component config bean.
        IConfigBean mIConfigBean = AppFactory.instance().getConfigManager().getServiceBean(QcMafComponent.COMPONENT_ID);
        if (mIConfigBean != null) {
            if (mIConfigBean != null) {
                String temp = mIConfigBean.getProperty(PROPERTY_SERVER, null);
                // Only a non-empty value is stored; otherwise qcMafServerHost keeps its previous
                // value, null on the first attempt.
                if (!StringUtils.isEmpty(temp)) {
                    qcMafServerHost = temp;
                }
            } else {
                L.instance.logd(TAG, "getServiceBean return null");
            }
        } else {
            L.instance.logd(TAG, "setBaseURL configManager is null");
        }
        // Logs the resulting host on every attempt, including when it is still null.
        L.instance.logd(TAG, "liveServer : " + qcMafServerHost);
    }

    /**
     * 获取服务地址
     */
    public static String getQcMafServerHost() {
        if (TextUtils.isEmpty(qcMafServerHost)) {
            initBaseURL();
        }
        return qcMafServerHost;
    }
}
