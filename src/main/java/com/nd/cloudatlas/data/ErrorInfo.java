/*
 * Records one error occurrence (a numeric type, message, time, app version and a free-form value
 * string) and maps it to and from JSON through JsonModel, with appVer stored under the key
 * "app_ver". Two static helpers prepare strings for it, and equals and hashCode cover all five
 * fields.
 */
package com.nd.cloudatlas.data;

import android.text.TextUtils;
import android.util.Log;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo implements JsonModel {
    private int type;//异常类型
    private String msg;
    private long time;
    private String appVer;//发生异常时的应用版本
    private String value;//键值对存储，用于存储其他不确定的异常信息

    public ErrorInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static String normalize(String str){
        return str != null ? str : null;
    }

    /**
     * Returns the full stack trace text from Android's Log utility, or null for a null throwable.
     */
    public static String stackTraceOf(Throwable err){
        return err != null ? Log.getStackTraceString(err) : null;
    }


    /**
     * Fills this instance and returns it; null input returns null and changes nothing. A missing
     * type or time reads as 0, and missing strings read as null.
     */
    @Override
    public ErrorInfo fromJson(JSONObject json) {
        ErrorInfo model = null;
        if (json != null) {
            model = this;
            model.type = json.optInt("type");
            model.msg = json.optString("msg", null);
            model.time = json.optLong("time");
            model.appVer = json.optString("app_ver", null);
            model.value = json.optString("value", null);
        }
        return model;
    }

    /**
     * putOpt leaves out null strings, and fromJson restores them as null; type and time are always
     * written.
     */
    @Override
    public JSONObject toJson() {
        JSONObject errorJson = null;
        try {
            errorJson = new JSONObject();
            errorJson.putOpt("type", this.type);
            errorJson.putOpt("msg", this.msg);
            errorJson.putOpt("time", this.time);
            errorJson.putOpt("app_ver", this.appVer);
            errorJson.putOpt("value", this.value);
        } catch (JSONException e) {
            CloudLog.error("Encode error failed", e);
            errorJson = null;
        }

        return errorJson;
    }

    /**
     * Requires exactly the same class. value is compared with TextUtils.equals and the other
     * strings with equals after a null check, so in every case two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ErrorInfo errorInfo = (ErrorInfo) o;

        if (type != errorInfo.type) return false;
        if (time != errorInfo.time) return false;
        if (appVer != null ? !appVer.equals(errorInfo.appVer) : errorInfo.appVer != null)
            return false;
        if (!TextUtils.equals(value, errorInfo.value))
            return false;
        return !(msg != null ? !msg.equals(errorInfo.msg) : errorInfo.msg != null);

    }

    /**
     * Built from the same five fields as equals, so equal errors have equal hash codes.
     */
    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (appVer != null ? appVer.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Error{" +
                "type=" + type +
                ", msg='" + msg + '\'' +
                ", time=" + time +
                ", appVer='" + appVer + '\'' +
                ", valueMapStr='" + value + '\'' +
                '}';
    }
}
