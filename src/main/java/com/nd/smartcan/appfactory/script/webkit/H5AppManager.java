/*
 * Entry point for H5 web pages. It checks whether a page URI can be resolved under the local,
 * online or http protocols, builds pages through the webview factory in the global AppFactory
 * config, and starts them as activities, either directly or for a result. Before a page is built,
 * it makes sure the X5 engine from QbSdk has been initialised, or switches X5 off on device models
 * that WebViewUtils lists. The AppFactoryConfig passed to the constructor supplies the context
 * used for resolving URIs. An H5EventCenterManager created with this instance is returned by
 * getEventCenterManager.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.HttpBundleProtocol;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.LocalProtocol;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.OnLineProtocol;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.frame.event.IEventCenterManager;
import com.tencent.smtt.sdk.QbSdk;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * H5业务入口管理类
 */
public final class H5AppManager implements IResourceProtocol, IWebViewCoreInitial {

    private final String TAG = "H5AppManager";
    /**
     * Its context is what the local and http protocol parsers resolve against in isUrlResolvable.
     */
    private AppFactoryConfig setConfiguration;
    private H5EventCenterManager h5EventCenterManager = null;

    @Override
    public boolean isUrlResolvable(PageUri pageUri) {
        try {
            if("local".equals(pageUri.getProtocol())) {
                LocalProtocol local = new LocalProtocol(setConfiguration.getContext(), new URI(pageUri.getPageUrl()));
                // A LocalProtocol whose getUri is null could not map the page URL, so the page is
                // not resolvable.
                if (null == local || null == local.getUri()) {
                    Logger.w(TAG, "isUrlResolvable: \u5f53\u524dlocal\u534f\u8bae\u89e3\u6790\u5931\u8d25 " + pageUri.getPageUrl());
                    return false;
                }
            }
            if ("online".equals(pageUri.getProtocol())) {
                OnLineProtocol online = new OnLineProtocol(new URI(pageUri.getPageUrl()));
                if (null == online || null == online.getUri()) {
                    Logger.w(TAG, "isUrlResolvable: \u5f53\u524donline\u534f\u8bae\u89e3\u6790\u5931\u8d25 " + pageUri.getPageUrl());
                    return false;
                }
            }

            if ("http".equals(pageUri.getProtocol())) {
                HttpBundleProtocol http = new HttpBundleProtocol(setConfiguration.getContext(), new URI(pageUri.getPageUrl()));
                // http pages also need isUrlAvailable to be true, not just a parsed URI.
                if (null == http || !http.isUrlAvailable()) {
                    Logger.w(TAG, "isUrlResolvable: \u5f53\u524dhttp\u534f\u8bae\u89e3\u6790\u5931\u8d25 " + pageUri.getPageUrl());
                    return false;
                }
            }
        } catch (URISyntaxException e) {
            // A malformed page URL is only logged, and the method then falls through to return
            // true.
            Logger.w(TAG, e.getMessage());
        }
        return true;
    }
    /**
     * 构造函数：
     *
     * @param setConfiguration 资源配置
     */
    public H5AppManager(AppFactoryConfig setConfiguration) {
        this.setConfiguration = setConfiguration;
        h5EventCenterManager = new H5EventCenterManager(this);
    }

    /**
     * 前往页面：
     *
     * @param uri 页面映射地址
     */
    @Override
    public void goPage(Context context, PageUri uri) {
        // The application context is normally not an Activity, so the NEW_TASK flag below ends up
        // being added on most calls.
        Context contextT = null == context ? null : context.getApplicationContext();//这里只针对uiprocess操作,避免crash
        // X5 initialisation runs synchronously on the calling thread here, before the page is
        // built.
        initialWebViewCore(contextT, false);
        PageWrapper pageWrapper = getPage(contextT, uri);
        // With a null context, getPage is still called but nothing is started.
        if (null != pageWrapper  && contextT != null) {
            Intent intent = pageWrapper.getIntent();
            if (!(contextT instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Logger.i(TAG, "goPage context is not Activity");
            }
            contextT.startActivity(intent);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        Context contextT = null == context ? null : context.getApplicationContext();//这里只针对uiprocess操作,避免crash
        initialWebViewCore(contextT, false);
        // The page is built by webviewForH5AppManager from the global AppFactory config, not from
        // the config held by this instance.
        return AppFactory.instance().getApfConfig().webviewForH5AppManager.getPage(contextT, uri);
    }

    /**
     * JsBridgeManager is a singleton, so destroying it affects every web container that shares it.
     */
    @Override
    public void onDestroy() {
        //关闭所有组件所依托的容器
        JsBridgeManager.getInstance().destroy();

    }

    @Override
    public void initialize(Map<String, Object> config) {

    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
        if (null == page || null == callBackListener) {
            Logger.w(TAG, "goPageForResult page is null or callBackListener is null");
            return;
        }
        // startActivityForResult needs an Activity, so the listener's context must be one;
        // otherwise the call is only logged.
        Context context = callBackListener.getActivityContext();
        if (null == context) {
            Logger.w(TAG, "context is null");
        } else if (!(context instanceof Activity)) {
            Logger.w(TAG, "goPageForResult context is not Activity");
        } else {
            // getPage converts the context to the application context for building, but the
            // activity is still started from the listener's Activity using its request code.
            PageWrapper pageWrapper = getPage(context, page);
            if (null != pageWrapper) {
                ((Activity)context).startActivityForResult(pageWrapper.getIntent(), callBackListener.getRequestCode());
            }
        }
    }

    @Override
    public IEventCenterManager getEventCenterManager() {
        return h5EventCenterManager;
    }

    /**
     * 初始化x5内核
     * @param context 上下文
     */
    @Override
    public void initialWebViewCore(Context context,final boolean runInThread) {
        // Without a context the X5 engine is left untouched.
        if (context == null) {
            return;
        }
        final Context mContext = context.getApplicationContext();
        // 含有webview的activity是切换到主线程的，因此在这里初始化内核,可能是耗时的操作 部分上crash
        if (WebViewUtils.isCrushWhenInitX5(SystemInfoUtil.getModel())) {//如果不允许初始化
            Logger.i(TAG, "\u4e0d\u80fd\u521d\u59cb\u5316X5\uff0c \u8bbe\u7f6ex5\u4e0d\u53ef\u7528 \uff0c webview\u4f7f\u7528\u7cfb\u7edfwebkit");
            WebViewConst.isUseX5 = false;
        } else {//允许初始化x5 内核
            //不要重复触发 initX5
            if (!QbSdk.isTbsCoreInited()) {//如果内核没有加载
                Log.i(TAG, "initX5 \u5185\u6838\u5728goPage/getPage \u4e2d\u89e6\u53d1\u5c31\u662fUI\u7ebf\u7a0b\u5426\u5219\u662f\u5de5\u4f5c\u7ebf\u7a0b, runInThread " + runInThread);
                // goPage and getPage pass false; only a caller passing true moves the work onto
                // the AppFactory executor.
                if (runInThread) {
                    AppFactory.instance().getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            initX5Environment(mContext);
                        }
                    });
                } else {
                    initX5Environment(mContext);
                }
            }
        }
    }

    private void initX5Environment(Context context) {
        // Both callbacks only log; whether X5 actually loaded is reported through the boolean in
        // onViewInitFinished.
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.i(TAG, "initX5Environment...onCoreInitFinished.");
            }

            @Override
            public void onViewInitFinished(boolean loaded) {
                // x5内核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.i(TAG, "initX5Environment...onViewInitFinished." + loaded);
            }
        });
    }
}
