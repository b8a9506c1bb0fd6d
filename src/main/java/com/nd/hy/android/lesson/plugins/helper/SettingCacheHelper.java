package com.nd.hy.android.lesson.plugins.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The player settings the user keeps (audio-only mode, play the next resource on its own), saved
 * on the device; both are off until set.
 */
public final class SettingCacheHelper {

    /**
     * These names are what the device keeps; renaming any of them drops the user's saved choices.
     */
    private static final String PREFS = "e_lesson_player_setting";
    private static final String KEY_AUDIO_MODE = "audio_mode";
    private static final String KEY_AUTO_PLAY = "auto_play";

    private SettingCacheHelper() {
    }

    public static boolean isAudioMode() {
        return prefs().getBoolean(KEY_AUDIO_MODE, false);
    }

    public static boolean isAutoPlay() {
        return prefs().getBoolean(KEY_AUTO_PLAY, false);
    }

    private static SharedPreferences prefs() {
        // Read on each call, so a value saved elsewhere under these keys shows at once.
        return AppContextUtil.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
