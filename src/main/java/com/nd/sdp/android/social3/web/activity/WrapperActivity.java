package com.nd.sdp.android.social3.web.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.social3.web.WebAppWrapperComponent;
import com.nd.sdp.android.social3.web.head.HeadHelper;
import com.nd.sdp.android.social3.web.head.IHead;
import com.nd.sdp.android.social3.web.util.AppFactoryEventHelper;
import com.nd.sdp.android.social3.web.util.WLog;
import com.nd.sdp.android.social3.web.view.InterFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The web container of an H5 component: its head (title, right menu) from the component's head
 * parameters, then from what the page sets through the JS bridge, and the page at its uri. Touches
 * wait, behind the loading view, until the page has loaded or enables its head (none when there is
 * no uri to load).
 */
public class WrapperActivity extends AppCompatActivity implements IHead {
    private static final String TAG = "WrapperActivity";
    private static final String KEY_HEAD_PARAM = "key_head_param";

    private Toolbar mToolbar;
    private InterFrameLayout mInterFrameLayout;
    private WebView mWebView;
    private View mLoading;
    private String mOnBackEventName;
    private boolean mH5HandleBack;

    /** paramString: the JSON of the head parameters ({"uri", "title", "menu_right"}), may be null. */
    public static void start(Context context, String paramString) {
        PickerActivity.open(context, new Intent(context, WrapperActivity.class).putExtra(KEY_HEAD_PARAM, paramString));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndwawe_activity_wrapper);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mInterFrameLayout = (InterFrameLayout) findViewById(R.id.ndwawe_content);
        mWebView = (WebView) findViewById(R.id.ndwawe_web_view);
        mLoading = findViewById(R.id.ndwawe_loading);
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Touches stay blocked until onPageFinished or the no-uri branch below unblocks them, or
        // the page enables its head through the bridge.
        mInterFrameLayout.setBlockEvent(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // This runs for every finished load, including later navigations, and each time it
        // unblocks and hides the loading view.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mInterFrameLayout.setBlockEvent(false);
                showLoading(false);
            }
        });
        // Registered before updateHead below, and removed again in onDestroy.
        HeadHelper.addIHead(this);

        JSONObject param = parseParam(getIntent().getStringExtra(KEY_HEAD_PARAM));
        Map<String, String> head = new HashMap<>();
        // Only keys present in the parameters are copied, so optString never turns an absent title
        // or menu into an empty string.
        for (String key : new String[]{WebAppWrapperComponent.PAGE_KEY_TITLE, WebAppWrapperComponent.PAGE_KEY_MENU_RIGHT}) {
            if (param.has(key)) {
                head.put(key, param.optString(key));
            }
        }
        HeadHelper.updateHead(head);
        // optString gives "" when there is no uri, which the empty check below catches.
        String uri = param.optString(WebAppWrapperComponent.PAGE_KEY_URI);
        // With no page to load, onPageFinished never runs, so touches are unblocked and the
        // loading view hidden here.
        if (TextUtils.isEmpty(uri)) {
            mInterFrameLayout.setBlockEvent(false);
            showLoading(false);
        } else {
            mWebView.loadUrl(uri);
        }
    }

    /**
     * Never returns null. Empty or malformed text gives an empty object, in which every lookup
     * finds nothing.
     */
    private static JSONObject parseParam(String paramString) {
        if (!TextUtils.isEmpty(paramString)) {
            try {
                return new JSONObject(paramString);
            } catch (JSONException e) {
                WLog.w(TAG, "head param is no JSON: " + paramString, e);
            }
        }
        return new JSONObject();
    }

    @Override
    public void onBackPressed() {
        // Back goes first to the page when it has enabled handling and named an event, then to web
        // history, and only then closes the activity.
        if (mH5HandleBack && !TextUtils.isEmpty(mOnBackEventName)) {
            AppFactoryEventHelper.sendEvent(mOnBackEventName, null);
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the WebView is destroyed.
        HeadHelper.removeIHead(this);
        mWebView.destroy();
        super.onDestroy();
    }

    @Nullable
    @Override
    public Toolbar getHeadToolbar() {
        return mToolbar;
    }

    @Nullable
    @Override
    public InterFrameLayout getInterFrameLayout() {
        return mInterFrameLayout;
    }

    @Override
    public void setH5HandleBack(String onBackEventName, boolean enableHandleBack) {
        mOnBackEventName = onBackEventName;
        mH5HandleBack = enableHandleBack;
    }

    @Override
    public void showLoading(boolean show) {
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
