/*
 * Wraps one private SharedPreferences file as a lazily created singleton. Typed getters fall back
 * to the caller's default, and setters write each value synchronously.
 */
package com.nd.sdp.donate.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

public class SharedPreferencesUtil
{

    {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    public static final String TAG = SharedPreferencesUtil.class.getSimpleName();

    /**
     * Created on the first getInstatce call; any Context passed later is ignored, so all callers
     * share the file opened then.
     */
    private static SharedPreferencesUtil mInstance = null;

    private final SharedPreferences mSharePreferences;

    private static final String CONFIG_NAME = "social_store.cfg";

    private SharedPreferencesUtil(Context context)
    {
        // MODE_PRIVATE keeps the file readable only by this app.
        mSharePreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstatce(Context context)
    {
        if (mInstance == null) {
            mInstance = new SharedPreferencesUtil(context);
        }
        return mInstance;
    }

    public boolean removeCfgItem(String key) {
        // commit() blocks until the write finishes and reports success. removeCfgItem passes that
        // flag back, while the setValue overloads discard it.
        return mSharePreferences.edit().remove(key).commit();
    }

    public long getLong(String key, long defValue) {
        return mSharePreferences.getLong(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mSharePreferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mSharePreferences.getString(key, defValue);
    }

    public void setValue(String key, long value) {
        mSharePreferences.edit().putLong(key, value).commit();
    }

    public void setValue(String key, int value) {
        mSharePreferences.edit().putInt(key, value).commit();
    }

    public void setValue(String key, String value) {
        mSharePreferences.edit().putString(key, value).commit();
    }

    public void setValue(String key, boolean value) {
        mSharePreferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSharePreferences.getBoolean(key, defValue);
    }

    public boolean isContains(String key) {
        return mSharePreferences.contains(key);
    }
}
