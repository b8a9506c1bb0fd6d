// Stand-in for the SmartCan webview IWebViewContainer (outside code): the container of one web
// page: its web view, the event channel to its JS, its hosting activity (as the JS side sees it),
// and frames opened over it.
package com.nd.smartcan.webview.webinterface;

import android.view.View;
import android.view.ViewGroup;

import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.webview.JsEventCenter;
import com.nd.smartcan.webview.outerInterface.IWebView;

public interface IWebViewContainer {
    IWebView getWebView();

    JsEventCenter getJsEventCenter();

    INativeContext.IActivityProxy getAbsActivity();

    /** Opens the view over the web page. */
    void openFrame(View view, ViewGroup.LayoutParams params);
}
