package com.nd.smartcan.appfactory.script.hotfix.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Light components by id and type.
 */
public class LightComponentList {

    /**
     * Keeps first-insertion order; replacing a component keeps its original position.
     */
    private final Map<String, LightComponent> mItems = new LinkedHashMap<>();

    private static String key(String id, int type) {
        return type + ":" + id;
    }

    /** Adds or replaces the component with the same id and type. */
    public synchronized void put(LightComponent component) {
        // component must not be null. A null id is stored under the key "type:null".
        mItems.put(key(component.getId(), component.getType()), component);
    }

    /** @return the component, or null when there is none with that id and type */
    public synchronized LightComponent getItem(String id, int type) {
        // A null id is never found, even though put can store a component with one.
        return id == null ? null : mItems.get(key(id, type));
    }

    public synchronized List<LightComponent> getItems() {
        return new ArrayList<>(mItems.values());
    }

    public synchronized int size() {
        return mItems.size();
    }
}
