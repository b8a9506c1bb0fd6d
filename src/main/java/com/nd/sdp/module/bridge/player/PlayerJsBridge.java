package com.nd.sdp.module.bridge.player;

import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * The player bridge injected into the H5 page ("IcrBridge"): H5 tells it when its page and its
 * main part have loaded, and it passes that on to the player listener.
 */
public class PlayerJsBridge {

    /**
     * May stay null, and H5's calls are then ignored.
     */
    private IPlayerListener mPlayerListener;

    public void setPlayerListener(IPlayerListener playerListener) {
        mPlayerListener = playerListener;
    }

    /**
     * Called from H5 when its page has loaded.
     */
    @JsMethod
    public void pageLoaded(INativeContext nativeContext, JSONObject data) {
        if (mPlayerListener != null) {
            mPlayerListener.onPageLoaded(nativeContext, data);
        }
    }

    /**
     * Called from H5 when its main part has loaded.
     */
    @JsMethod
    public void mainLoaded(INativeContext nativeContext, JSONObject data) {
        if (mPlayerListener != null) {
            mPlayerListener.onMainLoaded(nativeContext, data);
        }
    }
}
