package com.nd.smartcan.appfactory.script.common;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * Makes any object injectable into script pages under a given name: the page's bridge exposes the
 * wrapped object's public methods instead of the module's own.
 */
public class AdapterJsModule implements IJsModule {

    private final String mEntryName;
    private final Object mJsObject;

    public AdapterJsModule(String entryName, Object jsObject) {
        mEntryName = entryName;
        mJsObject = jsObject;
    }

    @Override
    public String getEntryName() {
        // JsBridgeManager keys modules by this name, so a later module with the same name replaces
        // this one.
        return mEntryName;
    }

    /** The wrapped object. */
    public Object getJsObject() {
        return mJsObject;
    }
}
