// Stand-in for the SmartCan webview IWebView (outside code): the web view of a container, as far
// as bridge code uses it (its JS bridge).
package com.nd.smartcan.webview.outerInterface;

import com.nd.smartcan.webview.webinterface.IBridge;

public interface IWebView {
    IBridge getJsBridge();
}
