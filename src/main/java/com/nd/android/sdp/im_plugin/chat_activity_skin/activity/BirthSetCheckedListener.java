package com.nd.android.sdp.im_plugin.chat_activity_skin.activity;

import android.widget.CompoundButton;

import com.nd.android.sdp.im_plugin.chat_activity_skin.ChatBackgroundConfigManager;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;

/**
 * Turns the birthday chat background on or off as the user switches it.
 */
class BirthSetCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The activity isn't kept; the listener works only through the shared config.
     */
    BirthSetCheckedListener(ChatBackgroundConfigActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The stored config is read again so the holiday and friend flags keep their saved values;
        // only the birthday flag changes.
        ChatBackgroundConfig config = ChatBackgroundConfigManager.INSTANCE.getConfig();
        config.setBirthSet(isChecked);
        ChatBackgroundConfigManager.INSTANCE.saveConfig(config);
    }
}
