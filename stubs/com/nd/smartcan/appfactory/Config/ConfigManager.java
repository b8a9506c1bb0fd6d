/*
 * Stand-in for the app-factory core's config manager (outside code). It holds the properties
 * that the generated components and services configs give each component id. A system property
 * "<component id>.<key>" overrides a value, so that runs and tests can point a server address at
 * this machine; "apf.env" names the environment (FORMAL when unset).
 */
package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager implements IConfigManager {

    private final Map<String, Map<String, Object>> mComponents = new HashMap<String, Map<String, Object>>();
    private final Map<String, Map<String, Object>> mServices = new HashMap<String, Map<String, Object>>();
    private final Map<String, Map<String, Object>> mPages = new HashMap<String, Map<String, Object>>();

    public void putComponentProperties(String componentId, Map<String, Object> properties) {
        mComponents.put(componentId, properties);
    }

    public void putServiceProperties(String componentId, Map<String, Object> properties) {
        mServices.put(componentId, properties);
    }

    public void putPageProperties(String pageUrl, Map<String, Object> properties) {
        mPages.put(pageUrl, properties);
    }

    @Override
    public IConfigBean getPageConfigBean(String pageUrl) {
        Map<String, Object> properties = mPages.get(pageUrl);
        return properties == null ? null : new ConfigBean(pageUrl, properties);
    }

    @Override
    public IConfigBean getComponentConfigBean(String componentId, boolean useDefault) {
        return getComponentConfigBean(componentId);
    }

    @Override
    public IConfigBean getServiceBean(String componentId, boolean useDefault) {
        return getServiceBean(componentId);
    }

    @Override
    public IConfigBean getComponentConfigBean(String componentId) {
        return new ConfigBean(componentId, mComponents.get(componentId));
    }

    @Override
    public IConfigBean getServiceBean(String componentId) {
        Map<String, Object> properties = mServices.get(componentId);
        return properties == null ? null : new ConfigBean(componentId, properties);
    }

    @Override
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return ProtocolConstant.ENV_TYPE.valueOf(System.getProperty("apf.env", "FORMAL"));
    }

    /** One component's or service's properties. */
    public static class ConfigBean implements IConfigBean {

        private final String mComponentId;
        private final Map<String, Object> mProperties;

        public ConfigBean(String componentId, Map<String, Object> properties) {
            mComponentId = componentId;
            mProperties = properties == null ? new LinkedHashMap<String, Object>() : properties;
        }

        @Override
        public String getConfigId() {
            return mComponentId;
        }

        @Override
        public String getProperty(String key) {
            return getProperty(key, null);
        }

        @Override
        public int getGroupItemCount(String group) {
            Object items = mProperties.get(group);
            return items instanceof List ? ((List<?>) items).size() : 0;
        }

        @Override
        public String getProperty(String group, int index, String item) {
            Object items = mProperties.get(group);
            if (!(items instanceof List) || index < 0 || index >= ((List<?>) items).size()) {
                return null;
            }
            Object entry = ((List<?>) items).get(index);
            Object value = entry instanceof Map ? ((Map<?, ?>) entry).get(item) : null;
            return value == null ? null : String.valueOf(value);
        }

        @Override
        public String getProperty(String key, String defaultValue) {
            String set = System.getProperty(mComponentId + "." + key);
            if (set != null) {
                return set;
            }
            Object value = mProperties.get(key);
            return value == null ? defaultValue : String.valueOf(value);
        }

        @Override
        public boolean getPropertyBool(String key, boolean defaultValue) {
            String value = getProperty(key, null);
            return value == null || value.isEmpty() ? defaultValue : Boolean.parseBoolean(value);
        }

        @Override
        public int getPropertyInt(String key, int defaultValue) {
            try {
                return Integer.parseInt(getProperty(key, String.valueOf(defaultValue)).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        @Override
        public PageUri getPropertyPageUri(String key, String defaultValue) {
            String value = getProperty(key, defaultValue);
            return value == null ? null : new PageUri(value);
        }

        @Override
        public String toJsString() {
            return new JSONObject(mProperties).toString();
        }
    }
}
