package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

/**
 * Stand-in for the IM plugin SDK's IChatActivitySkinFunction, which is outside code: the chat
 * screen skin plug-in; the IM hands it a callback that puts a skin file on the chat screen.
 */
public interface IChatActivitySkinFunction {

    interface IIMCallback {
        void loadSkin(String skinPath);
    }
}
