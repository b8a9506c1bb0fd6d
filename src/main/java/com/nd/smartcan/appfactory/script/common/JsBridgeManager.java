package com.nd.smartcan.appfactory.script.common;

import com.nd.smartcan.frame.js.IJsModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide registry of what components add to every script page (H5 and React): JS modules
 * (objects), JS classes (by class name) and page menu entries. Pages read it when they are built.
 * The first commit registers no JS class (the map stays empty) and reads no menu entry back.
 */
public final class JsBridgeManager {

    private static final JsBridgeManager INSTANCE = new JsBridgeManager();

    /**
     * LinkedHashMap keeps registration order for getJsBridge; re-registering a name keeps that
     * name's original position.
     */
    private final Map<String, IJsModule> mModules = new LinkedHashMap<>();
    private final Map<String, String> mJsClasses = new LinkedHashMap<>();
    private final Map<String, MenuBean> mMenus = new LinkedHashMap<>();

    private JsBridgeManager() {
    }

    public static JsBridgeManager getInstance() {
        return INSTANCE;
    }

    /** Registers a module; it replaces a module registered under the same entry name. */
    public synchronized void registerJsBirdge(IJsModule module) {
        if (module != null) {
            mModules.put(module.getEntryName(), module);
        }
    }

    /** A new list holding the registered modules, in registration order. */
    public synchronized List<IJsModule> getJsBridge() {
        // The returned list is a snapshot: changing it does not touch the registry, and later
        // registrations do not appear in it.
        return new ArrayList<>(mModules.values());
    }

    /** A copy of the registered JS classes: JS name to class name. */
    public synchronized Map<String, String> getRegisteredJsClass() {
        return new LinkedHashMap<>(mJsClasses);
    }

    /** Registers a page menu entry; it replaces an entry with the same menu id. */
    public synchronized void regiestMenu(MenuBean menu) {
        // Menus without an id are dropped without notice, since the id is the map key.
        if (menu != null && menu.getMenuId() != null) {
            mMenus.put(menu.getMenuId(), menu);
        }
    }

    /** Drops everything registered (the script containers are shutting down). */
    public synchronized void destroy() {
        // Clears all three maps; modules registered afterwards start a fresh order.
        mModules.clear();
        mJsClasses.clear();
        mMenus.clear();
    }
}
