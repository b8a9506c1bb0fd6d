// Stand-in for the setting module's EventManager (outside code): the setting component's own
// event handlers. The first commit gives it none (SettingComponent only registers its id and
// forwards its events, after storing switchStatus itself), so every event answers null.
package com.nd.setting.event;

import android.content.Context;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public enum EventManager {
    INSTANCE;

    private String mComponentId;

    public void registerEvent(Context context, String componentId) {
        mComponentId = componentId;
    }

    public String getComponentId() {
        return mComponentId;
    }

    public MapScriptable receiveEvent(SmcContext context, String tag, MapScriptable data) {
        return null;
    }
}
