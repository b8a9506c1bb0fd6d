/*
 * Holds the records gathered so far (login history, sessions, events, errors and devices) together
 * with the time of the last page action, and turns them into one JSON string and back. encode
 * passes each list through appendList and each item's toJson. decode builds a fresh object,
 * creates every item by reflection and fills it with fromJson. mergeFrom folds another batch into
 * this one and removes duplicates only among sessions. The getters hand out the live lists, so
 * callers that add to them change this object directly.
 */
package com.nd.cloudatlas.data;

import android.text.TextUtils;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.cloudatlas.utils.ErrorCallbackDispatcher;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CollectedData {
    /**
     * The constructor sets this to the current time, but decode replaces it with the stored value,
     * which is 0 when the key is missing.
     */
    private long lastUiModTime;                        //上次操作页面时间
    private LinkedList<LoginHis> loginHisList;         //登录信息
    private LinkedList<Session2> sessionList;                 //会话信息
    private LinkedList<EventInfo> eventList;                  //事件信息
    private LinkedList<ErrorInfo> errorList;                  //错误信息
    private LinkedList<DeviceInfo2> deviceList;              //设备信息

    public CollectedData() {
        lastUiModTime = System.currentTimeMillis();
        loginHisList = new LinkedList<LoginHis>();
        sessionList = new LinkedList<Session2>();
        eventList = new LinkedList<EventInfo>();
        errorList = new LinkedList<ErrorInfo>();
        deviceList = new LinkedList<DeviceInfo2>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setLastUiModTime(long lastUiModTime) {
        this.lastUiModTime = lastUiModTime;
    }

    public long getLastUiModTime() {
        return lastUiModTime;
    }

    /**
     * Returns the internal list itself, not a copy; adding or removing through it changes this
     * object and what encode writes. The other list getters behave the same way.
     */
    public LinkedList<LoginHis> getLoginHisList() {
        return loginHisList;
    }

    public LinkedList<Session2> getSessionList() {
        return sessionList;
    }

    public LinkedList<EventInfo> getEventList() {
        return eventList;
    }

    public LinkedList<ErrorInfo> getErrorList() {
        return errorList;
    }

    public LinkedList<DeviceInfo2> getDeviceList() {
        return deviceList;
    }

    /**
     * Returns null for null input, or when a JSONException is thrown, after logging and reporting
     * it. Empty lists are left out of the object, and so are lists in which every item's toJson
     * gives null. An empty collection therefore encodes as just the time, such as
     * {"last_ui_mod_time":1000}, and decode turns the missing keys back into empty lists.
     */
    public static String encode(CollectedData data) {
        if (data != null) {
            try {
                JSONObject result = new JSONObject();
                result.put("last_ui_mod_time", data.lastUiModTime);
                appendList(data.sessionList, "sessionList", result);
                appendList(data.loginHisList, "loginHisList", result);
                appendList(data.eventList, "eventList", result);
                appendList(data.errorList, "errorList", result);
                appendList(data.deviceList, "deviceList", result);
                return result.toString();
            } catch (JSONException e) {
                CloudLog.error("Encode data failed", e);
                ErrorCallbackDispatcher.dispatchInnerError(17);
            }
        }
        return null;
    }

    /**
     * Items whose toJson returns null are skipped rather than stored as JSON null. The key is
     * written only when at least one item remains.
     */
    private static void appendList(List<? extends JsonModel> list, String key, JSONObject json) throws JSONException {
        if (list != null && !list.isEmpty()) {
            JSONArray array = new JSONArray();
            for (JsonModel model : list) {
                JSONObject object = model.toJson();
                if (object != null) {
                    array.put(object);
                }
            }
            if (array.length() > 0) {
                json.put(key, array);
            }
        }
    }

    /**
     * Null, empty or whitespace-only input returns null without logging. Any failure while parsing
     * or building items is caught for the whole call, so one bad list discards everything and the
     * result is null, not a partial object.
     */
    public static CollectedData decode(String dataStr) {
        CollectedData data = null;
        if (dataStr != null && !dataStr.trim().isEmpty()) {
            try {
                JSONObject json = new JSONObject(dataStr);
                data = new CollectedData();
                // optLong gives 0 for a missing or non-numeric value, which overrides the
                // constructor's current time.
                data.lastUiModTime = json.optLong("last_ui_mod_time");

                readList(json, data.sessionList, "sessionList", Session2.class);
                readList(json, data.loginHisList, "loginHisList", LoginHis.class);
                readList(json, data.eventList, "eventList", EventInfo.class);
                readList(json, data.errorList, "errorList", ErrorInfo.class);
                readList(json, data.deviceList, "deviceList", DeviceInfo2.class);
            } catch (Exception e) {
                CloudLog.error("Restore data failed", e);
                ErrorCallbackDispatcher.dispatchInnerError(16);
                data = null;
            }
        }
        return data;
    }

    /**
     * Each class passed in must have a public no-argument constructor and implement JsonModel;
     * otherwise getConstructor or the cast throws and decode fails. Array entries that are not
     * JSON objects are skipped, and so are items whose fromJson returns null, so the list may end
     * up shorter than the array.
     */
    private static <T> void readList(JSONObject json, List<T> list, String key, Class<T> clazz) throws Exception {
        if (json != null) {
            JSONArray array = json.optJSONArray(key);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        JsonModel model = (JsonModel) clazz.getConstructor().newInstance();
                        model = (JsonModel) model.fromJson(object);
                        if (model != null) {
                            list.add((T) model);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sessions are matched by id and start time through findSession. A session with a new pair is
     * appended. A matching session is replaced only when the incoming end time is later, and the
     * replacement moves to the end of the list. For example, with a held session "a", start 100,
     * end 200: an incoming "a"/100/300 replaces it, "a"/100/150 is dropped, and "a"/120/150 is
     * added. Null sessions and sessions without an id are ignored. The other four lists are
     * appended with no duplicate check, the source's element objects are shared rather than
     * copied, and lastUiModTime is left unchanged.
     */
    public void mergeFrom(CollectedData data) {
        if (data != null) {
            Session2 session;
            if (data.getSessionList() != null) {
                for (Session2 s : data.getSessionList()) {
                    if (s != null && s.getId() != null) {
                        session = findSession(s);
                        if (session == null) {
                            sessionList.add(s);
                        } else if (s.getEndTime() > session.getEndTime()) {
                            sessionList.remove(session);
                            sessionList.add(s);
                        }
                    }
                }
            }
            if (data.getLoginHisList() != null) {
                loginHisList.addAll(data.getLoginHisList());
            }
            if (data.getEventList() != null) {
                eventList.addAll(data.getEventList());
            }
            if (data.getErrorList() != null) {
                errorList.addAll(data.getErrorList());
            }
            if (data.getDeviceList() != null) {
                deviceList.addAll(data.getDeviceList());
            }
        }
    }

    /**
     * Returns the first held session with an equal id and an equal start time, or null. The caller
     * ensures the argument's id is non-null.
     */
    private Session2 findSession(Session2 session) {
        for (Session2 mySession : sessionList) {
            if (session.getId().equals(mySession.getId())) {
                if (session.getStartTime() == mySession.getStartTime()) {
                    return mySession;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list, so changes to it do not affect loginHisList; it is empty when nothing
     * matches. TextUtils.equals treats two nulls as equal, so a null sessionId returns the entries
     * that have no session id.
     */
    public List<LoginHis> findLoginHisBySession(String sessionId){
        Iterator<LoginHis> his = loginHisList.listIterator();
        List<LoginHis> list = new LinkedList<LoginHis>();
        while (his.hasNext()){
            LoginHis loginHis = his.next();
            if (TextUtils.equals(loginHis.getSessionId(),sessionId)){
                list.add(loginHis);
            }
        }
        return list;
    }


    /**
     * True as soon as any one of the five lists is non-empty; the timestamp alone does not count
     * as data.
     */
    public boolean hasData() {
        return !loginHisList.isEmpty()
                || !sessionList.isEmpty()
                || !eventList.isEmpty()
                || !errorList.isEmpty()
                || !deviceList.isEmpty();
    }

    /**
     * Lists compare element by element in order, so two objects holding the same items in a
     * different order are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CollectedData that = (CollectedData) o;

        if (lastUiModTime != that.lastUiModTime) return false;
        if (sessionList != null ? !sessionList.equals(that.sessionList) : that.sessionList != null)
            return false;
        if (loginHisList != null ? !loginHisList.equals(that.loginHisList) : that.loginHisList != null)
            return false;
        if (eventList != null ? !eventList.equals(that.eventList) : that.eventList != null)
            return false;
        if (deviceList != null ? !deviceList.equals(that.deviceList) : that.deviceList != null)
            return false;
        return !(errorList != null ? !errorList.equals(that.errorList) : that.errorList != null);

    }

    @Override
    public int hashCode() {
        int result = (int) (lastUiModTime ^ (lastUiModTime >>> 32));
        result = 31 * result + (sessionList != null ? sessionList.hashCode() : 0);
        result = 31 * result + (loginHisList != null ? loginHisList.hashCode() : 0);
        result = 31 * result + (eventList != null ? eventList.hashCode() : 0);
        result = 31 * result + (errorList != null ? errorList.hashCode() : 0);
        result = 31 * result + (deviceList != null ? deviceList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CollectedData{" +
                "lastUiModifyTime=" + lastUiModTime +
                ", sessionList=" + sessionList +
                ", loginHisList=" + loginHisList +
                ", eventList=" + eventList +
                ", errorList=" + errorList +
                ", deviceList=" + deviceList +
                '}';
    }

    /**
     * Adds up sessions, events, errors and devices. Login history entries are not counted, so an
     * object holding only login entries gives hasData true and countItems 0.
     */
    public int countItems() {
        return sizeOf(sessionList)
                + sizeOf(eventList)
                + sizeOf(errorList)
                + sizeOf(deviceList);
    }

    private static int sizeOf(List list) {
        return list == null ? 0 : list.size();
    }
}
