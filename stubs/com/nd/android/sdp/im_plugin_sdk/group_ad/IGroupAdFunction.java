package com.nd.android.sdp.im_plugin_sdk.group_ad;

import android.content.Context;

import com.nd.android.sdp.im_plugin_sdk.PluginClass;

/**
 * Stand-in for the IM plugin SDK's IGroupAdFunction, which is outside code: the group ad plug-in
 * as a group chat screen calls it (when the screen is made, after the chat is checked, when the
 * user touches the screen).
 */
public interface IGroupAdFunction {

    void initObserver(PluginClass chatFragment);

    void afterCheckNoTip(Context context, PluginClass pluginClass, String ucMucId);

    void onUserInteraction(PluginClass pluginClass);
}
