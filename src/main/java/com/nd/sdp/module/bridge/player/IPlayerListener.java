package com.nd.sdp.module.bridge.player;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

/**
 * Told when the H5 player's page and its main part have loaded.
 */
public interface IPlayerListener {
    /**
     * Receives the calling context and H5's data unchanged from PlayerJsBridge.
     */
    void onPageLoaded(INativeContext context, JSONObject data);

    void onMainLoaded(INativeContext context, JSONObject data);
}
