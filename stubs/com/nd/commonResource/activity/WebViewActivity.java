// Stand-in for the social common-resource library's WebViewActivity (outside code): a page that
// shows the web address passed as the "url" extra, plus the address check callers use.
package com.nd.commonResource.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends Activity {
    public static final String EXTRA_URL = "url";

    /** True for a well-formed http(s) address. */
    public static boolean isValidUrl(String url) {
        return url != null && URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (isValidUrl(url)) {
            webView.loadUrl(url);
        }
    }
}
