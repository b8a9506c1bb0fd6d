package com.nd.sdp.android.plugin.pinfo;

/**
 * Stand-in for the plugin framework's BinderInfo, which is outside code: which plugin and which
 * of its content providers hand out the wanted binder, plus a name to show for the plugin.
 */
public class BinderInfo {

    public final String pluginName;
    public final String providerName;
    /** Shown to the user when the plugin is missing. */
    public String pluginDesc;

    public BinderInfo(String pluginName, String providerName) {
        this.pluginName = pluginName;
        this.providerName = providerName;
    }
}
