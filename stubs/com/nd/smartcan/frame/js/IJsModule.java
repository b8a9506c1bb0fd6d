// Stand-in for the SmartCan frame IJsModule (outside code): a native object injected into a JS
// runtime (React / WebView) under its entry name; its @JsMethod methods are callable from JS.
package com.nd.smartcan.frame.js;

public interface IJsModule {
    String getEntryName();
}
