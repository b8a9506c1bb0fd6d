package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The user's chat background settings, kept on the device; each kind is on until it is turned off.
 * The skin request hands them to the chat background service.
 */
public enum ChatBackgroundConfigManager {
    /**
     * The single enum constant makes this one shared instance.
     */
    INSTANCE;

    private static final String PREFS = "im_chat_background_config";
    private static final String KEY_BIRTH = "birth_set";
    private static final String KEY_HOLIDAY = "holiday_set";
    private static final String KEY_FRIEND = "friend_set";

    public ChatBackgroundConfig getConfig() {
        SharedPreferences prefs = prefs();
        // True is the default, so a kind that has never been saved counts as on.
        return new ChatBackgroundConfig(prefs.getBoolean(KEY_BIRTH, true),
                prefs.getBoolean(KEY_HOLIDAY, true), prefs.getBoolean(KEY_FRIEND, true));
    }

    public void saveConfig(ChatBackgroundConfig config) {
        prefs().edit()
                .putBoolean(KEY_BIRTH, config.isBirthSet())
                .putBoolean(KEY_HOLIDAY, config.isHolidySet())
                .putBoolean(KEY_FRIEND, config.isFriendSet())
                .apply();
    }

    private static SharedPreferences prefs() {
        // The application context is used, so no Activity is held.
        return AppFactory.instance().getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
