/*
 * Records one login or logout entry with its time, type, user, provider and session id, and maps
 * it to and from JSON through JsonModel. Most fields can only be set from outside. getSessionId is
 * the only getter, and CollectedData uses it to group entries by session.
 */
package com.nd.cloudatlas.data;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginHis implements JsonModel {
    /**
     * Intended values for type; setType stores any int without checking it against these.
     */
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_LOGOUT = 1;

    public static final String DEFAULT_PROVIDER = "cloud_atlas";

    private long time = 0L;
    private int type;
    private String userId;
    private String provider;
    private String sessionId;

    public LoginHis() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Fills this instance and returns it, or returns null for null input. sessionId is read from
     * "session_id". A missing time or type becomes 0, and missing strings become null.
     */
    @Override
    public LoginHis fromJson(JSONObject json) {
        LoginHis model = null;
        if (json != null) {
            model = this;
            time = json.optLong("time");
            type = json.optInt("type");
            userId = json.optString("userId", null);
            provider = json.optString("provider", null);
            sessionId = json.optString("session_id", null);
        }
        return model;
    }

    /**
     * putOpt leaves out a null userId, provider or sessionId; time and type are always present.
     */
    public JSONObject toJson() {
        JSONObject loginHisJson = null;
        try {
            loginHisJson = new JSONObject();
            loginHisJson.putOpt("time", this.time);
            loginHisJson.putOpt("type", this.type);
            loginHisJson.putOpt("userId", this.userId);
            loginHisJson.putOpt("provider", this.provider);
            loginHisJson.putOpt("session_id", this.sessionId);
        } catch (JSONException e) {
            CloudLog.error("Encode user info failed", e);
            loginHisJson = null;
        }

        return loginHisJson;
    }

    /**
     * Requires an exact class match and compares all five fields, the same fields hashCode uses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoginHis loginHis = (LoginHis) o;

        if (time != loginHis.time) return false;
        if (type != loginHis.type) return false;
        if (userId != null ? !userId.equals(loginHis.userId) : loginHis.userId != null)
            return false;
        if (provider != null ? !provider.equals(loginHis.provider) : loginHis.provider != null)
            return false;
        return !(sessionId != null ? !sessionId.equals(loginHis.sessionId) : loginHis.sessionId != null);

    }

    @Override
    public int hashCode() {
        int result = (int) (time ^ (time >>> 32));
        result = 31 * result + type;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (provider != null ? provider.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoginHis{" +
                "time=" + time +
                ", type=" + type +
                ", userId='" + userId + '\'' +
                ", provider='" + provider + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
