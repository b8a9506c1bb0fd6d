// Stand-in for the setting module's EventHelper (outside code): whether the setting pages'
// listeners are registered.
package com.nd.setting.module.setting.event;

public enum EventHelper {
    INSTANCE;

    private volatile boolean mRegistered;

    public void register() {
        mRegistered = true;
    }

    public void unRegister() {
        mRegistered = false;
    }
}
