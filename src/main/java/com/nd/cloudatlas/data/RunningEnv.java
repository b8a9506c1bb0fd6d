/*
 * Holds the running app's version name, user id, session id and IP, and converts them to and from
 * org.json objects under snake_case keys. fromJson delegates to parseJson, which overwrites three
 * fields of this same instance rather than building a new one, so the returned object is the
 * receiver or null.
 */
package com.nd.cloudatlas.data;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运行环境数据
 */
public class RunningEnv implements JsonModel {

    private String versionName;
    private String userId;
    private String sessionId;
    /**
     * ip is neither read by parseJson nor written by toJson, so it exists only in memory and in
     * toString; a JSON round trip keeps the receiver's ip unchanged.
     */
    private String ip;

    public RunningEnv() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromJson(JSONObject jsonObject) {
        return parseJson(jsonObject);
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String appVer) {
        this.versionName = appVer;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * 解析json到RunningEnv对象
     */
    public RunningEnv parseJson(JSONObject jsonObject) {
        // Stays null for a null input; otherwise the receiver is filled and returned. optString
        // with a null fallback leaves absent keys as null rather than an empty string, and
        // replaces any earlier value.
        RunningEnv env = null;
        if (jsonObject != null) {
            env = this;
            env.versionName = jsonObject.optString("version_name", null);
            env.userId = jsonObject.optString("user_id", null);
            env.sessionId = jsonObject.optString("session_id", null);
        }
        return env;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            // putOpt skips null values, so unset fields are left out of the object instead of
            // being written as JSON null, and parseJson reads them back as null.
            obj.putOpt("version_name", versionName);
            obj.putOpt("user_id", userId);
            obj.putOpt("session_id", sessionId);
        } catch (JSONException e) {
            CloudLog.error("Encode running env failed", e);
            obj = null;
        }

        return obj;
    }

    @Override
    public String toString() {
        return "RunningEnv{" +
            "appVer='" + versionName + '\'' +
            ", userId='" + userId + '\'' +
            ", sessionId='" + sessionId + '\'' +
            ", ip='" + ip + '\'' +
            '}';
    }
}
