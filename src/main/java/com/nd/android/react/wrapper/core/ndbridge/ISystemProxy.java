package com.nd.android.react.wrapper.core.ndbridge;

import com.nd.smartcan.frame.js.INativeContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The host of a React page (an NdReactActivity, or an NdReactFragment) as native methods called
 * from the page see it: the activity functions of {@link INativeContext.IActivityProxy} plus the
 * page's extra parameters and its menu.
 */
public interface ISystemProxy extends INativeContext.IActivityProxy {

    /** Extra parameters handed to JS together with the page parameters; none by default. */
    default Map<String, Object> getExtendParam() {
        // A fresh map each call, so a caller may add to it.
        return new HashMap<>();
    }

    /** Adds a menu entry for the page; false when the host has no menu. */
    default boolean registerMenu(Map<String, String> menuInfoParam) {
        // Hosts without a menu need not override these two.
        return false;
    }

    /** Removes a menu entry added with registerMenu; false when there was none. */
    default boolean unRegisterMenu(String menuID) {
        return false;
    }
}
