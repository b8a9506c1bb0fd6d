package com.nd.android.sdp.im_plugin_sdk;

/**
 * Stand-in for the IM plugin SDK's PluginClass, which is outside code: a chat screen part (such as
 * the chat fragment) that keeps named values for the plug-ins working on it.
 */
public interface PluginClass {

    Object get(String key);

    void put(String key, Object value);
}
