/*
 * Records one event (an id, a value string, time, user id and app version) and maps it to and from
 * JSON through JsonModel. The JSON keys match the field names except appVer, which is stored as
 * "app_ver". fromJson and toJson must keep that spelling in step, or the version is lost on a
 * round trip.
 */
package com.nd.cloudatlas.data;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class EventInfo implements JsonModel {

    private String id;
    private String value;
    private long time;
    private String userId;
    private String appVer;

    public EventInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    /**
     * Overwrites this instance and returns it; null input returns null and changes nothing. A
     * missing time becomes 0 and missing strings become null.
     */
    @Override
    public EventInfo fromJson(JSONObject json) {
        EventInfo model = null;
        if (json != null) {
            model = this;
            model.id = json.optString("id", null);
            model.value = json.optString("value", null);
            model.time = json.optLong("time");
            model.userId = json.optString("userId", null);
            model.appVer = json.optString("app_ver", null);
        }
        return model;
    }

    /**
     * putOpt leaves out null strings and fromJson restores them as null, so nulls survive a round
     * trip; time is always written.
     */
    @Override
    public JSONObject toJson() {
        JSONObject eventJson = null;
        try {
            eventJson = new JSONObject();
            eventJson.putOpt("id", this.id);
            eventJson.putOpt("value", this.value);
            eventJson.putOpt("time", this.time);
            eventJson.putOpt("userId", this.userId);
            eventJson.putOpt("app_ver", this.appVer);
        } catch (JSONException e) {
            CloudLog.error("Encode event failed", e);
            eventJson = null;
        }

        return eventJson;
    }

    /**
     * Every field takes part and the class must match exactly, so two records of the same event
     * with the same millisecond and identical data are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventInfo eventInfo = (EventInfo) o;

        if (time != eventInfo.time) return false;
        if (id != null ? !id.equals(eventInfo.id) : eventInfo.id != null) return false;
        if (value != null ? !value.equals(eventInfo.value) : eventInfo.value != null)
            return false;
        if (appVer != null ? !appVer.equals(eventInfo.appVer) : eventInfo.appVer != null)
            return false;
        return !(userId != null ? !userId.equals(eventInfo.userId) : eventInfo.userId != null);

    }

    /**
     * Built from the same five fields as equals.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (appVer != null ? appVer.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Event{" +
                "id='" + id + '\'' +
                ", valueMapStr='" + value + '\'' +
                ", time=" + time +
                ", userId='" + userId + '\'' +
                ", appVer='" + appVer + '\'' +
                '}';
    }
}
