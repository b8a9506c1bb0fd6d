package com.nd.sdp.module.bridge.module;

import com.nd.pad.module.presenter.PresenterManager;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.webview.JsEventCenter;

import org.json.JSONObject;

/**
 * The module bridge injected into the H5 page: the methods H5 calls (with the calling context and
 * H5's data) and the events native code sends to H5.
 */
public interface IModuleJsBridge {

    void setJsEventCenter(JsEventCenter jsEventCenter);

    void setPresenterManager(PresenterManager presenterManager);

    void setNativeBusinessHelper(INativeBusinessHelper nativeBusinessHelper);

    /** Sends the event to H5. */
    void triggerEvent(String eventName, Object eventData);

    /**
     * Each call gets the calling context and H5's data as sent.
     */
    JSONObject getPlayMode(INativeContext nativeContext, JSONObject data);

    JSONObject sendEvent(INativeContext nativeContext, JSONObject data);

    JSONObject createPresenter(INativeContext nativeContext, JSONObject data);

    JSONObject destroyPresenter(INativeContext nativeContext, JSONObject data);

    JSONObject setPresenterVisibility(INativeContext nativeContext, JSONObject data);

    JSONObject sendToPresenter(INativeContext nativeContext, JSONObject data);

    void log(INativeContext nativeContext, JSONObject data);

    void logForTest(INativeContext nativeContext, JSONObject data);

    void vibrate(INativeContext nativeContext, JSONObject data);

    JSONObject getAppVersion(INativeContext nativeContext, JSONObject data);

    JSONObject getAppInfo(INativeContext nativeContext, JSONObject data);

    /**
     * Answers with the JSON of a JsScreenShotResult. The saved paths arrive later as the
     * saveFileCallback event under that task id.
     */
    String saveFile(INativeContext nativeContext, JSONObject data);

    void notifyCurrentInputArea(INativeContext nativeContext, JSONObject data);

    /**
     * Answers the same way; the result arrives later as the screenShotCallback event.
     */
    String screenShot(INativeContext nativeContext, JSONObject data);

    JSONObject getIsStylusInput(INativeContext nativeContext, JSONObject data);

    JSONObject showMessageBox(INativeContext nativeContext, JSONObject data);
}
