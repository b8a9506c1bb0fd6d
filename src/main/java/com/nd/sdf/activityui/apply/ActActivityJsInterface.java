package com.nd.sdf.activityui.apply;

import com.nd.sdf.activityui.view.*;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import android.app.Activity;
import android.util.AttributeSet;
import android.graphics.Bitmap;
import android.widget.Button;
import android.content.Context;
import android.webkit.DownloadListener;
import com.nd.ent.EntNetworkUtil;
import android.webkit.HttpAuthHandler;
import com.nd.sdf.activityui.utils.IActWebViewCallback;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.view.KeyEvent;
import android.util.Log;
import com.nd.app.factory.ap1538287635133.R;
import android.widget.RelativeLayout;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import com.nd.sdp.android.common.res.StyleUtils;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import java.net.URISyntaxException;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ActActivityJsInterface {
    public void doSubmitApplyFrame(String a0) { }
}
