package com.nd.smartcan.appfactory.component;

/**
 * One event that a component's config registers: the event, the component that handles it, the
 * method name it is handed, and the handler class when it isn't the component itself.
 */
public class HandlerEventInfo {

    /**
     * All fields are final and set once by the constructor.
     */
    private final String mWantReristerEventName;
    private final String mWantReristerId;
    private final String mHandlerEventDealWithMethod;
    private final boolean mSyncRegister;
    private final String mClassPath;

    /**
     * The argument order is event, handling component id, method, sync flag, then handler class
     * path.
     */
    public HandlerEventInfo(String eventName, String componentId, String method, boolean sync, String classPath) {
        mWantReristerEventName = eventName;
        mWantReristerId = componentId;
        mHandlerEventDealWithMethod = method;
        mSyncRegister = sync;
        mClassPath = classPath;
    }

    public String getmWantReristerEventName() {
        return mWantReristerEventName;
    }

    public String getWantReristerId() {
        return mWantReristerId;
    }

    public String getHandlerEventDealWithMethod() {
        return mHandlerEventDealWithMethod;
    }

    public boolean isSyncRegister() {
        return mSyncRegister;
    }

    public String getClassPath() {
        return mClassPath;
    }
}
