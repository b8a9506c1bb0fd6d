package com.nd.android.sdp.im_plugin_sdk;

/**
 * Stand-in for the IM plugin SDK's IPluginExtra, which is outside code: a message that carries an
 * object of its plug-in (such as the view it shows).
 */
public interface IPluginExtra {

    Object getPluginExtra();
}
