/*
 * Reads and writes String, int, boolean and long values in one private SharedPreferences file
 * shared by the whole component. Each call looks the file up again through the application
 * context, so any Context works and none is held. Reads return the given default when the key is
 * missing. Each write commits at once.
 */
package com.nd.photomeet.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件操作用SharedPreferences是个太省事的做法，内部做了一下简单的包装
 */
@SuppressLint("CommitPrefEdits")
public final class PreferenceUtil {

    /**
     * 这个文档的名字
     */
    private final static String SHARED_PREFERENCE_NAME = "photo_meet_sp_file";


    private PreferenceUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 读取内容，依赖Context
     */
    public static String read(Context context, String key, String defaultValue) {
        // The application context is used so that passing an Activity does not tie the call to
        // that Activity. SharedPreferences keeps the loaded file in memory after the first lookup.
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Reading a key with a type other than the one it was stored with throws
        // ClassCastException, as SharedPreferences does.
        return sp.getString(key, defaultValue);
    }

    public static int read(Context pContext, String pKey, int pDefaultValue) {
        SharedPreferences sp = pContext.getApplicationContext()
                .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(pKey, pDefaultValue);
    }

    public static boolean read(Context pContext, String pKey, boolean pDefaultValue) {
        SharedPreferences sp = pContext.getApplicationContext()
                .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(pKey, pDefaultValue);
    }

    public static long read(Context pContext, String pKey, long pDefaultValue) {
        SharedPreferences sp = pContext.getApplicationContext()
                .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getLong(pKey, pDefaultValue);
    }

    public static void write(Context pContext, String pKey, String pValue) {
        SharedPreferences sp = pContext.getApplicationContext()
                .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // commit writes to disk synchronously and blocks the calling thread until it finishes.
        // Each write opens and commits its own editor, so two writes are never atomic together.
        sp.edit().putString(pKey, pValue).commit();
    }

    public static void write(Context pContext, String pKey, int pValue) {
        SharedPreferences sp = pContext.getApplicationContext()
                .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(pKey, pValue).commit();
    }

    public static void write(Context pContext, String pKey, boolean pValue) {
        SharedPreferences sp = pContext.getApplicationContext()
                .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(pKey, pValue).commit();
    }

    public static void write(Context pContext, String pKey, long pValue) {
        SharedPreferences sp = pContext.getApplicationContext()
                .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(pKey, pValue).commit();
    }


}
