/*
 * Holds one remotely served flag, stored under the JSON key "available", which getAutoTrackEnable
 * reports. fromJson and toJson convert it for the JsonModel contract, and fromJsonString rebuilds
 * a fresh instance from a persisted string, reporting parse failures through CloudLog and
 * ErrorCallbackDispatcher.
 */
package com.nd.cloudatlas.data;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.cloudatlas.utils.ErrorCallbackDispatcher;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线参数
 */
public class ServeConfig implements JsonModel {

    /**
     * 是否自动打点
     */
    private boolean autoTrackEnable = false;

    public ServeConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromJson(JSONObject jsonObject) {
        ServeConfig config = null;
        if (jsonObject != null) {
            config = this;
            // A missing key yields false here, while fromJsonString defaults to true, so an object
            // without "available" decodes differently depending on which path reads it.
            config.autoTrackEnable = jsonObject.optBoolean("available", false);
        }
        return config;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            // The boolean is boxed to a non-null value, so putOpt always writes it, including
            // false.
            obj.putOpt("available", autoTrackEnable);
        } catch (JSONException e) {
            CloudLog.error("Encode event failed", e);
            obj = null;
        }

        return obj;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ServeConfig serveConfig = (ServeConfig)o;

        // Equality rests on this single flag, since it is the only state the class holds.
        if (autoTrackEnable != serveConfig.autoTrackEnable) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ServeConfig{" +
            "mAutoTrackEnable='" + autoTrackEnable + '}';
    }

    /**
     * 获取是否自动打点
     * @return true 可自动打点
     */
    public boolean getAutoTrackEnable() {
        return autoTrackEnable;
    }

    /**
     * 从持久化json字符串恢复
     * @param json 源json串
     * @return 恢复的ServeConfig对象
     */
    public static ServeConfig fromJsonString(String json) {
        ServeConfig config = null;
        // A null, empty or whitespace-only string returns null without logging or dispatching an
        // error.
        if (json != null && !json.trim().isEmpty()) {
            try {
                JSONObject obj = new JSONObject(json);
                config = new ServeConfig();
                // Example: "{}" parses fine and gives autoTrackEnable true;
                // "{\"available\":false}" gives false.
                config.autoTrackEnable = obj.optBoolean("available", true);
            } catch (Exception e) {
                CloudLog.error("Restore data failed", e);
                ErrorCallbackDispatcher.dispatchInnerError(16);
            }
        }
        return config;
    }
}
