// Stand-in for the ele frame library's ElearningConfigs (outside code): the e-learning platform
// settings of the current app, read from the properties of the component that initialised it
// ("app_key", "project_id", "rank_configs": the ranking boards as JSON {"items": [...]}, and the
// recommended key-value settings under their own keys).
// Values are cached once read; logout() drops the cache.
package com.nd.hy.android.frame;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.data.model.KVInfoVo;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ElearningConfigs {
    private static volatile ComponentBase sComponent;
    private static final Map<String, String> CACHE = new ConcurrentHashMap<String, String>();

    private ElearningConfigs() {
    }

    public static void init(ComponentBase component) {
        sComponent = component;
        CACHE.clear();
    }

    public static void logout() {
        CACHE.clear();
    }

    public static String getSyncAppKey() {
        return property("app_key");
    }

    public static String getProjectId() {
        return property("project_id");
    }

    /** The configured ranking boards, or null where none are configured. */
    public static RankConfigs getSyncRankConfigs() {
        String json = property("rank_configs");
        try {
            return json.isEmpty() ? null : ObjectMapperUtils.getMapperInstance().readValue(json, RankConfigs.class);
        } catch (IOException e) {
            throw new IllegalArgumentException("Unreadable rank_configs: " + json, e);
        }
    }

    /**
     * A recommended key-value setting (e.g. "video_background_courseid_list"), or null where it
     * isn't set; isolation 0 is the app's own setting, the only one kept here.
     */
    public static KVInfoVo getSyncRecommendKvs(String key, int isolation) {
        String value = property(key);
        return value.isEmpty() ? null : new KVInfoVo(key, value);
    }

    private static String property(String key) {
        String value = CACHE.get(key);
        if (value == null) {
            ComponentBase component = sComponent;
            value = component == null ? null : component.getProperty(key, "");
            if (value == null) {
                return "";
            }
            CACHE.put(key, value);
        }
        return value;
    }
}
