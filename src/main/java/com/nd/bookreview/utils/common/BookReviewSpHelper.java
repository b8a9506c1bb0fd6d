/*
 * Wraps SharedPreferenceUtil so that every value is stored in the single preference file
 * "bookreview_sf". Methods that take isNeedAddTag or isNeedUid pass the key through
 * applyLoginInfo, which can append the current user id so that each user gets a separate entry.
 * The int and object methods never do this, so those entries are shared by every user on the
 * device. A value must be read and removed with the same key and the same flag it was saved with;
 * otherwise the lookup uses a different stored key.
 */
package com.nd.bookreview.utils.common;

import android.content.Context;

import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.sdp.imapp.fix.Hack;

public class BookReviewSpHelper {
    private static final String SP_FILE_NAME = "bookreview_sf";
    public final static String SP_KEY_CONTENT_TEMPLATE = "bookreview_content_template";//新建书评--内容模版

    public BookReviewSpHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends GlobalSetting.getUid() to the key. For example, "bookreview_content_template" with
     * uid 123 becomes "bookreview_content_template123". With the flag false, the key is used
     * unchanged.
     */
    private static String applyLoginInfo(String src, boolean isNeedAddTag) {
        return isNeedAddTag ? new StringBuilder(src).append(String.valueOf(GlobalSetting.getUid())).toString() : src;
    }

    public static void saveStringPreference(Context context, String key, boolean isNeedAddTag, String value) {
        SharedPreferenceUtil.saveStringPreference(context, SP_FILE_NAME, applyLoginInfo(key, isNeedAddTag), value);
    }

    public static void saveLongPreference(Context context, String key, boolean isNeedAddTag, long value) {
        SharedPreferenceUtil.saveLongPreference(context, SP_FILE_NAME, applyLoginInfo(key, isNeedAddTag), value);
    }

    public static String getStringPreference(Context context, String key, boolean isNeedAddTag) {
        return SharedPreferenceUtil.getStringPreference(context, SP_FILE_NAME, applyLoginInfo(key, isNeedAddTag));
    }

    public static long getLongPreference(Context context, String key, boolean isNeedAddTag) {
        return SharedPreferenceUtil.getLongPreference(context, SP_FILE_NAME, applyLoginInfo(key, isNeedAddTag));
    }

    /**
     * No user suffix is added, so the stored key is the caller's key exactly, and defValue comes
     * back when it is absent.
     */
    public static int getIntPreference(Context context, String key, int defValue) {
        return SharedPreferenceUtil.getIntPreference(context, SP_FILE_NAME, key, defValue);
    }

    public static void saveObjectPreference(Context context, String preferenceName, Object object) {
        SharedPreferenceUtil.saveObjectPreference(context, SP_FILE_NAME, preferenceName, object);
    }

    public static <T> T getObjectPreference(Context context, String preferenceName, Class<T> cls) {
        return SharedPreferenceUtil.getObjectPreference(context, SP_FILE_NAME, preferenceName, cls);
    }

    public static void saveIntPreference(Context context, String key, int value) {
        SharedPreferenceUtil.saveIntPreference(context, SP_FILE_NAME, key, value);
    }

    /**
     * isNeedUid plays the same role as isNeedAddTag in the save methods, so removal only hits the
     * entry when the flag matches the one used at save time.
     */
    public static void removePreference(Context context, String key, boolean isNeedUid) {
        SharedPreferenceUtil.removePreference(context, SP_FILE_NAME, applyLoginInfo(key, isNeedUid));
    }

}
