// Stand-in for the hy webview library's WebViewDelegate (outside code): a fluent helper that sets
// up a WebView and loads a page.
package com.nd.hy.android.webview.library;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewDelegate {
    private final WebView webView;

    private WebViewDelegate(WebView webView) {
        this.webView = webView;
    }

    public static WebViewDelegate target(WebView webView) {
        return new WebViewDelegate(webView);
    }

    /** JavaScript, DOM storage and wide viewport on; pages fit the view. */
    public WebViewDelegate defaultSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        return this;
    }

    public WebViewDelegate disableZoom() {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        return this;
    }

    public WebViewDelegate setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
        return this;
    }

    public WebView go(String url) {
        webView.loadUrl(url);
        return webView;
    }
}
