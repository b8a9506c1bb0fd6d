/*
 * Stand-in for the remind SDK's HTTP DAO (outside code): the alarm server's REST calls.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http;

import android.util.Log;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentAudio;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentImage;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentVideo;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseAlarm;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The alarm server's REST calls. The base address is the alarm component's service property
 * ALARM_CONFIG_API_BASE_URL_API (component com.nd.social.alarmcomponent; a system property
 * "com.nd.social.alarmcomponent.ALARM_CONFIG_API_BASE_URL_API" overrides it).
 *
 * GET  {base}/alarms?biz_code=..&amp;role=receiver|sender  -> {"items":[alarm...]}
 * GET  {base}/remind_requests/{id}                        -> request (an alarm plus "auth_status")
 * POST {base}/alarms/{id}/actions/{finish|recall|delete}
 * POST {base}/remind_requests/{id}/actions/{accept|refuse}
 * POST {base}/user_lists/{white|black}  {"uids":[..]}; DELETE {base}/user_lists/{white|black}/{uid}
 * An alarm: {"alarm_id","remind_id","biz_code","title","sender","receiver","status","remind_time",
 * "create_time","update_time","cyclic","remind_type","contents":[{"type":"text|image|audio|video",
 * "content","mime","dentry_id","name","size","duration"}]}.
 */
public final class AlarmHttpDao {
    private static final String TAG = "AlarmHttpDao";
    public static final String COMPONENT_ID = "com.nd.social.alarmcomponent";
    public static final String KEY_BASE_URL = "ALARM_CONFIG_API_BASE_URL_API";

    private AlarmHttpDao() {
    }

    /** The server base address, or null when none is configured. */
    public static String getBaseUrl() {
        String set = System.getProperty(COMPONENT_ID + "." + KEY_BASE_URL);
        if (set != null && set.length() > 0) {
            return trim(set);
        }
        try {
            IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
            String base = bean == null ? null : bean.getProperty(KEY_BASE_URL);
            return base == null || base.length() == 0 ? null : trim(base);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String trim(String base) {
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    public static String request(String method, String path, String body) throws IOException {
        String base = getBaseUrl();
        if (base == null) {
            throw new IOException("no alarm server configured");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Accept", "application/json");
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
            String text = "";
            if (in != null) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                in.close();
                text = buf.toString("UTF-8");
            }
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + method + " " + path + ": " + text);
            }
            return text;
        } finally {
            conn.disconnect();
        }
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    /** The alarms of a business where the current user is receiver (or sender). */
    public static List<JSONObject> getAlarms(String bizCode, boolean received) throws IOException {
        String text = request("GET", "/alarms?biz_code=" + enc(bizCode) + "&role=" + (received ? "receiver" : "sender"), null);
        try {
            JSONObject root = new JSONObject(text);
            JSONArray items = root.optJSONArray("items");
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; items != null && i < items.length(); i++) {
                list.add(items.getJSONObject(i));
            }
            return list;
        } catch (JSONException e) {
            throw new IOException("bad alarm list: " + e.getMessage());
        }
    }

    public static JSONObject getRemindRequest(String requestID) throws IOException {
        try {
            return new JSONObject(request("GET", "/remind_requests/" + enc(requestID), null));
        } catch (JSONException e) {
            throw new IOException("bad remind request: " + e.getMessage());
        }
    }

    /** POSTs an action; false when no server is configured or it can't be reached. */
    public static boolean postAction(String path) {
        if (getBaseUrl() == null) {
            return false;
        }
        try {
            request("POST", path, "{}");
            return true;
        } catch (IOException e) {
            Log.w(TAG, "action not sent: " + path + ": " + e.getMessage());
            return false;
        }
    }

    public static boolean postUsers(String list, List<String> uids) {
        if (getBaseUrl() == null) {
            return false;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("uids", new JSONArray(uids));
            request("POST", "/user_lists/" + list, body.toString());
            return true;
        } catch (IOException | JSONException e) {
            Log.w(TAG, "users not sent: " + e.getMessage());
            return false;
        }
    }

    public static boolean deleteUser(String list, String uid) {
        if (getBaseUrl() == null) {
            return false;
        }
        try {
            request("DELETE", "/user_lists/" + list + "/" + enc(uid), null);
            return true;
        } catch (IOException e) {
            Log.w(TAG, "user delete not sent: " + e.getMessage());
            return false;
        }
    }

    /** Fills an alarm from its JSON. */
    public static void fill(BaseAlarm alarm, JSONObject json) {
        alarm.setAlarmID(json.optString("alarm_id", alarm.getAlarmID()));
        alarm.setRemindID(json.optString("remind_id", null));
        alarm.setBizCode(json.optString("biz_code", alarm.getBizCode()));
        alarm.setTitle(json.optString("title", null));
        alarm.setSender(json.optLong("sender"));
        alarm.setReceiver(json.optLong("receiver"));
        if (json.has("status")) {
            alarm.setStatus(json.optString("status"));
        }
        alarm.setRemindTime(json.optLong("remind_time"));
        alarm.setCreateTime(json.optLong("create_time"));
        alarm.setUpdateTime(json.optLong("update_time"));
        alarm.setCyclic(json.optBoolean("cyclic", false));
        alarm.setRemindType(json.optString("remind_type", null));
        List<BaseAlarmContent> contents = new ArrayList<>();
        JSONArray array = json.optJSONArray("contents");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject c = array.optJSONObject(i);
            if (c == null) {
                continue;
            }
            String type = c.optString("type", "text");
            BaseAlarmContent content;
            if ("image".equals(type)) {
                AlarmContentImage image = new AlarmContentImage();
                image.setDentryId(c.optString("dentry_id", null));
                image.setName(c.optString("name", null));
                image.setSize(c.optLong("size"));
                content = image;
            } else if ("audio".equals(type)) {
                AlarmContentAudio audio = new AlarmContentAudio();
                audio.setDentryId(c.optString("dentry_id", null));
                audio.setDuration(c.optInt("duration"));
                content = audio;
            } else if ("video".equals(type)) {
                AlarmContentVideo video = new AlarmContentVideo();
                video.setDentryId(c.optString("dentry_id", null));
                video.setDuration(c.optInt("duration"));
                content = video;
            } else {
                content = new AlarmContentText(c.optString("content", ""));
            }
            content.setMime(c.optString("mime", null));
            contents.add(content);
        }
        alarm.setContents(contents);
    }
}
