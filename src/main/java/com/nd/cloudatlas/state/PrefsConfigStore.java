/*
 * Implements ConfigStore on a private SharedPreferences file named "cloud_atlas", with one string
 * key per value. Every setter and clear goes through putValue or removeValue, which commit
 * synchronously, so these calls block the calling thread until the write finishes. Getters return
 * null for any key that was never set or has been removed.
 */
package com.nd.cloudatlas.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

public final class PrefsConfigStore implements ConfigStore {
    private static final String KEY_SDK_VER = "sdk_ver";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_PENDING = "pending";
    private static final String KEY_SENDING = "sending";
    private static final String KEY_CURRENT_ENV = "current_env";
    private static final String KEY_SERVE_CONFIG = "serve_config";

    private final SharedPreferences prefs;
    private static int instanceCount = 0;

    public PrefsConfigStore(Context context) {
        // MODE_PRIVATE keeps the file to this app. Every instance built from any Context of the
        // app opens the same file and so sees the same values.
        prefs = context.getSharedPreferences("cloud_atlas", Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setSdkVer(String ver) {
        putValue(KEY_SDK_VER, ver);
    }

    public String getSdkVer() {
        return getValue(KEY_SDK_VER);
    }

    @Override
    public void clearAll() {
        // Removes every key in the file, including the SDK version, environment and serve config,
        // not just the three snapshots.
        prefs.edit().clear().commit();
    }

    @Override
    public void setCurrent(String json) {
        putValue(KEY_CURRENT, json);
    }

    @Override
    public String getCurrent() {
        return getValue(KEY_CURRENT);
    }

    @Override
    public void clearCurrent() {
        removeValue(KEY_CURRENT);
    }

    @Override
    public void setPending(String json) {
        putValue(KEY_PENDING, json);
    }

    @Override
    public String getPending() {
        return getValue(KEY_PENDING);
    }

    @Override
    public void clearPending() {
        removeValue(KEY_PENDING);
    }

    @Override
    public void setSending(String json) {
        putValue(KEY_SENDING, json);
    }

    @Override
    public String getSending() {
        return getValue(KEY_SENDING);
    }

    @Override
    public void clearSending() {
        removeValue(KEY_SENDING);
    }

    @Override
    public void setCurrentEnv(String env) {
        putValue(KEY_CURRENT_ENV, env);
    }

    @Override
    public String getCurrentEnv() {
        return getValue(KEY_CURRENT_ENV);
    }

    private void putValue(String key, String value) {
        // SharedPreferences treats a null string like remove, so passing null deletes the key;
        // setCurrent(null), for example, has the same effect as clearCurrent().
        prefs.edit().putString(key, value).commit();
    }

    private String getValue(String key) {
        return prefs.getString(key, null);
    }

    private void removeValue(String key) {
        prefs.edit().remove(key).commit();
    }


    @Override
    public void setServeConfig(String json) {
        putValue(KEY_SERVE_CONFIG, json);
    }

    @Override
    public String getServeConfig() {
        return getValue(KEY_SERVE_CONFIG);
    }

    @Override
    public void clearServeConfig() {
        removeValue(KEY_SERVE_CONFIG);
    }
}
