package com.nd.pbl.pblcomponent.base;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Reports this component's button clicks and link opens to whoever listens for the data
 * analytics event.
 */
public class DataAnalytics {

    /**
     * Listeners subscribe by this name, so changing it silences every report.
     */
    public static final String EVENT = "event_pblcomponent_data_analytics";

    private final Context mContext;

    public DataAnalytics(Context context) {
        mContext = context;
    }

    public void sendButtonClickEvent(String label, String id) {
        send("button_click", label, id);
    }

    public void sendLinkOpenEvent(String title, String url) {
        send("link_open", title, url);
    }

    private void send(String type, String label, String value) {
        MapScriptable param = new MapScriptable();
        param.put("type", type);
        param.put("label", label);
        param.put("value", value);
        // The params carry the type (button_click or link_open), a label and a value.
        AppFactory.instance().triggerEvent(mContext, EVENT, param);
    }
}
