// Stand-in for the SmartCan webview JsEventCenter (outside code): the events that native code sends
// to the page's JS; each goes to the receivers registered for its name (the web container
// registers the one that hands it to the page).
package com.nd.smartcan.webview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsEventCenter {

    /** Gets the events of a name. */
    public interface Receiver {
        void onEvent(String eventName, String data);
    }

    private final Map<String, List<Receiver>> receivers = new HashMap<String, List<Receiver>>();

    public synchronized void register(String eventName, Receiver receiver) {
        List<Receiver> list = receivers.get(eventName);
        if (list == null) {
            list = new ArrayList<Receiver>();
            receivers.put(eventName, list);
        }
        list.add(receiver);
    }

    public void triggerEvent(String eventName, String data) {
        List<Receiver> list;
        synchronized (this) {
            List<Receiver> registered = receivers.get(eventName);
            list = registered == null ? new ArrayList<Receiver>() : new ArrayList<Receiver>(registered);
        }
        for (Receiver receiver : list) {
            receiver.onEvent(eventName, data);
        }
    }
}
