// Stand-in for the RBAC SDK's component (outside code): the access-control component named in the
// app's components (com.nd.sdp.component.rbaccmp). Its properties come from that component's
// config, which a system property "com.nd.sdp.component.rbaccmp.<key>" overrides.
package com.nd.social.rbac;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;

public class RBACComponent extends ComponentBase {
    public static final String COMPONENT_ID = "com.nd.sdp.component.rbaccmp";

    public static boolean getProperty(String key, boolean defaultValue) {
        String set = System.getProperty(COMPONENT_ID + "." + key);
        if (set != null && !set.isEmpty()) {
            return Boolean.parseBoolean(set);
        }
        try {
            IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(COMPONENT_ID);
            return bean == null ? defaultValue : bean.getPropertyBool(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
