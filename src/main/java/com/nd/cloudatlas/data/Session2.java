/*
 * Represents one session record (id, start and end times, user, app version, IP, register flag,
 * GPS text and network type) and maps it to and from a flat org.json object, using the same keys
 * in both directions. parseJson overwrites all nine fields of the receiving instance, so fromJson
 * returns this object, not a copy. equals and hashCode both cover all nine fields, which keeps the
 * two consistent for hash-based collections.
 */
package com.nd.cloudatlas.data;

import android.text.TextUtils;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.cloudatlas.utils.ErrorCallbackDispatcher;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话
 */
public class Session2 implements JsonModel {

    private String id;
    private long startTime;
    private long endTime;
    private String userId;
    private String appVer;
    private String ip;
    /**
     * 是否为注册会话
     */
    private int isRegister;
    private String gps;
    private String networkType;

    public Session2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromJson(JSONObject jsonObject) {
        return parseJson(jsonObject);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * 解析json到Session2对象
     */
    public Session2 parseJson(JSONObject jsonObject) {
        Session2 session2 = null;
        if (jsonObject != null) {
            session2 = this;
            // optString with a null fallback keeps absent string keys as null. These nulls match
            // what toJson omits, so a round trip restores them.
            session2.id = jsonObject.optString("id", null);
            // optLong returns 0 when "start" or "end" is missing or not numeric, so 0 is the value
            // for an unknown time.
            session2.startTime = jsonObject.optLong("start");
            session2.endTime = jsonObject.optLong("end");
            session2.userId = jsonObject.optString("user_id", null);
            session2.appVer = jsonObject.optString("app_ver", null);
            session2.ip = jsonObject.optString("ip", null);
            // Stored as an int flag; an absent key gives 0.
            session2.isRegister = jsonObject.optInt("is_register", 0);
            session2.gps = jsonObject.optString("gps", null);
            session2.networkType = jsonObject.optString("network_type", null);
        }
        return session2;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.putOpt("id", id);
            // start, end and is_register are boxed primitives and always written, even when 0;
            // null string fields are skipped by putOpt.
            obj.putOpt("start", startTime);
            obj.putOpt("end", endTime);
            obj.putOpt("user_id", userId);
            obj.putOpt("app_ver", appVer);
            obj.putOpt("ip", ip);
            obj.putOpt("is_register", isRegister);
            obj.putOpt("gps", gps);
            obj.putOpt("network_type", networkType);
        } catch (JSONException e) {
            CloudLog.error("Encode session failed", e);
            ErrorCallbackDispatcher.dispatchInnerError(18);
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

        Session2 session2 = (Session2)o;

        if (startTime != session2.startTime) {
            return false;
        }
        if (endTime != session2.endTime) {
            return false;
        }
        if (id != null ? !id.equals(session2.id) : session2.id != null) {
            return false;
        }
        if (userId != null ? !userId.equals(session2.userId) : session2.userId != null) {
            return false;
        }
        if (ip != null ? !ip.equals(session2.ip) : session2.ip != null) {
            return false;
        }
        if (isRegister != session2.isRegister) {
            return false;
        }
        // TextUtils.equals is null-safe: two nulls compare equal, and null against a value
        // compares unequal, the same as the ternary checks above.
        if (!TextUtils.equals(gps, session2.gps)) {
            return false;
        }
        if (!TextUtils.equals(networkType, session2.networkType)) {
            return false;
        }
        return appVer != null ? appVer.equals(session2.appVer) : session2.appVer == null;

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        // Folds the 64-bit time into 32 bits by XORing its high half into its low half. Example:
        // 0x100000002 ^ 0x1 = 0x100000003, which casts to the int 3.
        result = 31 * result + (int)(startTime ^ (startTime >>> 32));
        result = 31 * result + (int)(endTime ^ (endTime >>> 32));
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (appVer != null ? appVer.hashCode() : 0);
        result = 31 * result + (ip != null ? ip.hashCode() : 0);
        // The int flag is added as is; every other field mirrors a check in equals, so equal
        // sessions hash alike.
        result = 31 * result + isRegister;
        result = 31 * result + (gps != null ? gps.hashCode() : 0);
        result = 31 * result + (networkType != null ? networkType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Session{" +
            "id='" + id + '\'' +
            ", start=" + startTime +
            ", end=" + endTime +
            ", userId='" + userId + '\'' +
            ", appVer='" + appVer + '\'' +
            ", ip='" + ip + '\'' +
            ", isRegister='" + isRegister + '\'' +
            ", gps='" + gps + '\'' +
            ", networkType='" + networkType + '\'' +
            '}';
    }
}
