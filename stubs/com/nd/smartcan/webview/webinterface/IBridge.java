// Stand-in for the SmartCan webview IBridge (outside code): a web view's JS bridge, that makes a
// native object's @JsMethod methods callable from the page under a name.
package com.nd.smartcan.webview.webinterface;

public interface IBridge {
    void injectToJs(String name, Object object);
}
