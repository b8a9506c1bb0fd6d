package com.nd.android.sdp.im_plugin.chat_activity_skin.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.sdp.im_plugin.chat_activity_skin.model.SkinItem;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * The user's last skin list, one skin a numbered slot, kept so the chat screen has its skins before
 * the service answers.
 */
public final class SkinCache {

    private static final String PREFS = "im_chat_skin_cache_";
    private static final String SLOT = "skin_";

    private SkinCache() {
    }

    /** The skin of the slot, or null when the slot is empty. */
    public static SkinItem loadSkin(Context context, String userId, int index) throws ResourceException {
        // The key is "skin_" plus the index, so index 2 is stored under "skin_2". An unset key
        // gives null.
        String json = prefs(context, userId).getString(SLOT + index, null);
        return json == null ? null : ClientResourceUtils.stringToObj(json, SkinItem.class);
    }

    public static void saveSkin(Context context, String userId, int index, SkinItem skin) throws ResourceException {
        // apply() writes to disk in the background, but a loadSkin right after already sees the
        // new value.
        prefs(context, userId).edit().putString(SLOT + index, ClientResourceUtils.turnObjectToJsonParams(skin)).apply();
    }

    private static SharedPreferences prefs(Context context, String userId) {
        // Each user has its own preferences file, named "im_chat_skin_cache_" plus the user id.
        return context.getSharedPreferences(PREFS + userId, Context.MODE_PRIVATE);
    }
}
