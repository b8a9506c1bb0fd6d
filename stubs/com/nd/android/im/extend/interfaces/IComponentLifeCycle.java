/*
 * Stand-in for the IM extension SDK's IComponentLifeCycle, which is outside code: the callbacks an
 * app-factory component plugin receives over its life (init, login/logout, events, destroy).
 */
package com.nd.android.im.extend.interfaces;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public interface IComponentLifeCycle {

    void onInit(Context context);

    void afterInit(Context context);

    void afterInitByAsyn(Context context);

    void onDestroy(Context context);

    void loginEvent(Context context, MapScriptable param);

    void logOutEvent(Context context, MapScriptable param);

    void receiveEvent(Context context, String method, MapScriptable param);
}
