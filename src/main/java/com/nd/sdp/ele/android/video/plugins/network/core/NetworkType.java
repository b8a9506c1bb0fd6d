package com.nd.sdp.ele.android.video.plugins.network.core;

/**
 * The kinds of connection the player tells apart.
 */
public enum NetworkType {
    /**
     * Any connected network that is not Wi-Fi, such as ethernet, counts as TypeMobile.
     */
    TypeNone, TypeWifi, TypeMobile
}
