package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * An event that a component registers (event name, method name, whether it answers at once) and
 * hands on to onRecieveEvent when it arrives.
 */
public abstract class ReceiveEvent_Base {

    private final String mEventName;
    private final String mMethodName;
    private final boolean mIsSyn;

    /**
     * isSyn is handed unchanged to the factory's registerEvent.
     */
    public ReceiveEvent_Base(String eventName, String methodName, boolean isSyn) {
        mEventName = eventName;
        mMethodName = methodName;
        mIsSyn = isSyn;
    }

    public String getEventName() {
        return mEventName;
    }

    public String getMethodName() {
        return mMethodName;
    }

    public boolean isSyn() {
        return mIsSyn;
    }

    /**
     * Returns the map to answer with, or null for no answer.
     */
    public abstract MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable);
}
