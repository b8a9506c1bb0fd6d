/*
 * Stand-in for the app-factory core's MapScriptable (outside code): the map that carries an
 * event's or a page's parameters.
 */
package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;
import java.util.Map;

public class MapScriptable<K, V> extends HashMap<K, V> {

    public MapScriptable() {
    }

    public MapScriptable(Map<? extends K, ? extends V> map) {
        super(map == null ? new HashMap<K, V>() : map);
    }

    /** The keys of the map, as the JS bridge lists a scriptable's ids. */
    public Object[] getIds() {
        return keySet().toArray();
    }
}
