/*
 * Hosts a WebView inside a view container that loads HTML strings, keeps plain http links inside
 * the page, hands other URI schemes and downloads to outside activities, and swaps between the
 * page and an error panel with a retry button. The constructor inflates the layout, then applies
 * settings, then attaches clients; the later steps need the views found by initView. The flags
 * mIsError and mIsLoading are shared by loadHTML, the retry click, the page client and onResume.
 * Progress and the final success or failure go to an optional IActWebViewCallback, whose answer
 * decides whether the visibility swap happens. The owner forwards onPause, onResume and onDestroy.
 */
package com.nd.sdf.activityui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activityui.apply.ActActivityJsInterface;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.utils.IActWebViewCallback;
import com.nd.sdp.android.common.res.StyleUtils;

import java.net.URISyntaxException;

public class ActCommonWebView extends ActBaseViewContainer {
    private static final String URL_SCHEME = "http";
    private static final String TAG = "ActCommonWebView";

    private WebView mWbContent;
    /**
     * Lets the first onResume skip re-sending progress, since that resume normally follows
     * construction rather than a real return.
     */
    private boolean mIsFirst = true;
    private RelativeLayout mRlVisitException;
    private boolean mIsError;
    private boolean mIsLoading;
    private Button mBtnRetry;
    private WebSettings mWebSettings;
    private Activity mActivity;
    private IActWebViewCallback mIActWebViewCallback;
    /**
     * Last progress value from the chrome client, kept so onResume can report it again.
     */
    private int mCurProgress;
    private ActActivityJsInterface mActActivityJsInterface;

    public ActCommonWebView(Context context) {
        this(context, null);
    }

    public ActCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If this gives null, initWebSetting returns after fetching the settings, and loadFail,
        // loadSuccess and the retry click all return early.
        mActivity = StyleUtils.contextWrapperToActivity(context);
        setContentView(R.layout.act_common_webview);
        initView();
        initWebSetting();
        initEvent();
    }

    public void onPause() {
        mWbContent.onPause();
    }

    public void onResume() {
        if (mIsFirst) {
            mIsFirst = false;
        } else {
            // On a later resume, a load that is still running without error has its last progress
            // re-sent to the callback.
            if (mIsLoading && !mIsError) {
                changeLoadProgress();
            }
        }
        mWbContent.onResume();
        mWbContent.requestFocus();
    }

    private void initView() {
        mWbContent = (WebView) findViewById(R.id.wb_content);
        mRlVisitException = (RelativeLayout) findViewById(R.id.rl_visitException);
        mBtnRetry = (Button) findViewById(R.id.btn_retry);
        // Before KitKat, these three JavaScript interface names are removed from the WebView.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            mWbContent.removeJavascriptInterface("searchBoxJavaBridge_");
            mWbContent.removeJavascriptInterface("accessibility");
            mWbContent.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    private void initWebSetting() {
        if (mWebSettings == null) {
            mWebSettings = mWbContent.getSettings();
        }
        if (null == mActivity) {
            return;
        }
        // The same private app directory serves as both the app cache path and the database path.
        String dbPath = mActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用支持wide viewport
        mWebSettings.setUseWideViewPort(true);
        // 以概览模式加载页面
        mWebSettings.setLoadWithOverviewMode(true);
        //去掉缩放按钮
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setDisplayZoomControls(false);
        //允许使用脚本
        @SuppressLint("SetJavaScriptEnabled")
        boolean useJs = true;
        mWebSettings.setJavaScriptEnabled(useJs);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAppCachePath(dbPath);
        // App cache and DOM storage are turned off, while database storage stays on.
        boolean cacheAvable = false;
        mWebSettings.setAppCacheEnabled(cacheAvable);
        mWebSettings.setDatabasePath(dbPath);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(false);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        // Chosen once at setup: online uses normal loading, offline prefers cached copies even if
        // stale; it is not updated when connectivity changes later.
        if (EntNetworkUtil.isNetworkAvaiable(mActivity)) {
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebSettings.setSavePassword(false);
        // These file-URL access setters are applied only from Jelly Bean on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    private void initEvent() {
        mWbContent.setWebViewClient(new MyWebViewClient());
        mWbContent.setWebChromeClient(new MyWebChromeClient());
        // Downloads are not saved here; the download URL is instead opened through an ACTION_VIEW
        // intent.
        MyDownloadListener mDownLoa = new MyDownloadListener();
        mWbContent.setDownloadListener(mDownLoa);
        mBtnRetry.setOnClickListener(mOnClick);
    }

    private final View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            int i = v.getId();
            if (R.id.btn_retry == i) {
                // Reload happens only when the WebView reports a URL; the flags are reset first so
                // onPageFinished shows the page unless a new error arrives.
                if (mWbContent != null && !TextUtils.isEmpty(mWbContent.getUrl())) {
                    mIsError = false;
                    mIsLoading = true;
                    mWbContent.reload();
                }
            }
        }
    };

    private class MyDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent;
            try {
                // URI_INTENT_SCHEME parses both intent: URIs and ordinary URIs; a parse failure
                // leaves the URL to the default WebView handling.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                Log.e(TAG, e.getMessage(), e);
                return super.shouldOverrideUrlLoading(view, url);
            }

            if (intent == null) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            if (URL_SCHEME.equals(intent.getScheme())) {
                // 由webview自己处理
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Adding the browsable category and clearing the component and selector means the
            // intent resolves by action and data, not to a target named inside the URI.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
            try {
                // When no activity matches, the error is logged and true is still returned, so the
                // WebView does not load the URL either way.
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, e.getMessage(), e);
            }
            // 不继续处理
            return true;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // The request is cancelled on any SSL error and treated as a load failure.
            handler.cancel();
            loadFail();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadFail();
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This also fires after a failed load, so mIsError decides whether success is
            // reported; mIsLoading is cleared in both cases.
            mIsLoading = false;
            if (!mIsError) {
                loadSuccess();
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mCurProgress = newProgress;
            changeLoadProgress();
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Only the prompt message "doSubmitApplyFrame" is consumed: it is confirmed with no
            // value and its default value is passed as the payload. Returning false for anything
            // else leaves the prompt to default handling.
            boolean handled = true;
            if ("doSubmitApplyFrame".equals(message)) {

                result.confirm();
                mActActivityJsInterface.doSubmitApplyFrame(defaultValue);
            } else {
                handled = false;
            }
            return handled;
        }
    }

    private void changeLoadProgress() {
        if (mIActWebViewCallback != null) {
            mIActWebViewCallback.isDoLoading(mCurProgress);
        }
    }

    /**
     * Sets mIsError, which blocks loadSuccess until loadHTML or retry clears it. With no callback
     * the error panel is always shown; with one, the swap happens only when isFinishLoading(false)
     * returns true.
     */
    public void loadFail() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mIsError = true;
        boolean isHaveCallback = false;

        if (mIActWebViewCallback != null) {
            isHaveCallback = mIActWebViewCallback.isFinishLoading(false);
        } else {
            isHaveCallback = true;
        }

        if (isHaveCallback) {
            if (mWbContent != null) {
                mWbContent.setVisibility(View.GONE);
            }
            if (mRlVisitException != null) {
                mRlVisitException.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirrors loadFail but shows the page; it does not clear mIsError itself.
     */
    public void loadSuccess() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        boolean isHaveCallback = false;

        if (mIActWebViewCallback == null) {
            isHaveCallback = true;
        } else {
            isHaveCallback = mIActWebViewCallback.isFinishLoading(true);
        }

        if (!isHaveCallback) {
            return;
        }
        if (mWbContent != null) {
            mWbContent.setVisibility(View.VISIBLE);
        }

        if (mRlVisitException != null) {
            mRlVisitException.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    public void addJavascriptInterface(ActActivityJsInterface object, String interfaceName) throws IllegalAccessException {
        if (object == null || TextUtils.isEmpty(interfaceName)) {
            throw new IllegalAccessException("JavascriptInterface object or interfaceName is invalid !");
        }
        mActActivityJsInterface = object;
    }

    public void loadHTML(String htmlData) {
        mIsError = false;
        mIsLoading = true;
        // A null base URL is used, with the string given as UTF-8 HTML; the flags are reset first
        // so the coming onPageFinished counts as success unless an error arrives.
        mWbContent.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
    }

    public void onDestroy() {
        // Stops the current load and drops view and activity references; onPause, onResume or
        // loadHTML after this would hit the null WebView.
        mWbContent.stopLoading();
        mWbContent = null;
        mIActWebViewCallback = null;
        mActivity = null;
        mRlVisitException = null;
        mBtnRetry = null;
        mWebSettings = null;
        mIActWebViewCallback = null;
    }
}
