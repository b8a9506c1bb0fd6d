package com.nd.android.video.sdk.manager;

import android.content.Context;

import com.nd.android.video.sdk.event.IMultimediaEvent;

import org.json.JSONObject;

/**
 * Stand-in for the video SDK's IMultimediaManager, which is outside code: entry point of a media
 * engine adapter (start/stop, login, call manager).
 */
public interface IMultimediaManager {

    void setLoginListener(IMultimediaEvent loginEvent);

    void setAppKeyAndServerAddress(String appKey, String serverAddress);

    JSONObject getSdkInfo();

    void initSDK(Context context, IInitListener listener);

    void uninitSDK();

    void setLogAndProfDir(String logDirectory);

    boolean login(String userId, String password);

    boolean reLogin();

    boolean isLogin();

    void loginout();

    ITelCallManager getmTelCallManager();

    IConfManager getmConfManager();

    void setUserId(String userId);
}
