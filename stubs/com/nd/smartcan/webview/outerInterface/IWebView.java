// Stand-in for the SmartCan webview IWebView (outside code): the web view of a container, as far
// as bridge and container code use it: its JS bridge, its view, and the page it loads.
package com.nd.smartcan.webview.outerInterface;

import android.view.View;

import com.nd.smartcan.webview.webinterface.IBridge;

public interface IWebView {
    IBridge getJsBridge();

    View getView();

    void loadUrl(String url);

    void stopLoading();

    void destroy();
}
